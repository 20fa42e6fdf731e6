-- Cloud database (persistence unit BusSoftwareUpdaterCloudPU2)

CREATE TABLE Marca (
    idMarca INT PRIMARY KEY
);

CREATE TABLE Autobus (
    idAutobus INT PRIMARY KEY
);

CREATE TABLE TipoScript (
    idTipoScript INT PRIMARY KEY,
    tipoScript VARCHAR(100)
);

CREATE TABLE ProgramaEscritorio (
    idProgramaEscritorio INT PRIMARY KEY,
    nombreProgramaEscritorio VARCHAR(100),
    nombreCarpetaProgramaEscritorio VARCHAR(100)
);

CREATE TABLE App (
    idApp INT PRIMARY KEY,
    nombreApp VARCHAR(100),
    nombreCarpetaApp VARCHAR(100)
);

CREATE TABLE Script (
    idScript INT PRIMARY KEY,
    idTipoScript INT,
    nombreScript VARCHAR(100),
    nombreCarpetaScript VARCHAR(100)
);

CREATE TABLE Streaming (
    idStreaming INT PRIMARY KEY,
    nombreStreaming VARCHAR(100),
    nombreCarpetaStreaming VARCHAR(100)
);

CREATE TABLE VersionProgramaEscritorio (
    idVersionProgramaEscritorio INT PRIMARY KEY,
    idProgramaEscritorio INT NOT NULL,
    versionProgramaEscritorio VARCHAR(50),
    notaVersionProgramaEscritorio VARCHAR(255),
    nombreArchivoVersionProgramaEscritorio VARCHAR(255),
    rutaVersionProgramaEscritorio VARCHAR(255),
    fechaAltaVersionProgramaEscritorio DATE
);

CREATE TABLE VersionProgramaEscritorioMarca (
    idVersionProgramaEscritorio INT NOT NULL,
    idMarca INT NOT NULL,
    PRIMARY KEY (idVersionProgramaEscritorio, idMarca)
);

CREATE TABLE VersionApp (
    idVersionApp INT PRIMARY KEY,
    idApp INT NOT NULL,
    versionApp VARCHAR(50),
    notaVersionApp VARCHAR(255),
    nombreArchivoVersionApp VARCHAR(255),
    rutaVersionApp VARCHAR(255),
    fechaAltaVersionApp DATE
);

CREATE TABLE VersionAppMarca (
    idVersionApp INT NOT NULL,
    idMarca INT NOT NULL,
    PRIMARY KEY (idVersionApp, idMarca)
);

CREATE TABLE VersionScript (
    idVersionScript INT PRIMARY KEY,
    idScript INT NOT NULL,
    versionScript VARCHAR(50),
    notaVersionScript VARCHAR(255),
    nombreArchivoVersionScript VARCHAR(255),
    rutaVersionScript VARCHAR(255),
    fechaAltaVersionScript DATE
);

CREATE TABLE VersionScriptMarca (
    idVersionScript INT NOT NULL,
    idMarca INT NOT NULL,
    PRIMARY KEY (idVersionScript, idMarca)
);

CREATE TABLE VersionStreaming (
    idVersionStreaming INT PRIMARY KEY,
    idStreaming INT NOT NULL,
    versionStreaming VARCHAR(50),
    notaVersionStreaming VARCHAR(255),
    nombreArchivoVersionStreaming VARCHAR(255),
    rutaVersionStreaming VARCHAR(255),
    fechaAltaVersionStreaming DATE
);

CREATE TABLE VersionStreamingMarca (
    idVersionStreaming INT NOT NULL,
    idMarca INT NOT NULL,
    PRIMARY KEY (idVersionStreaming, idMarca)
);

CREATE TABLE EstadoDescargaAutobus (
    idEstadoDescargaAutobus INT PRIMARY KEY,
    estadoDescargaAutobus VARCHAR(50)
);

INSERT INTO EstadoDescargaAutobus VALUES (4, 'exito'), (5, 'problema'), (6, 'cancelado');

CREATE TABLE DescargaAutobus (
    idDescargaAutobus INT AUTO_INCREMENT PRIMARY KEY,
    idAutobus INT NOT NULL,
    idEstadoDescargaAutobus INT NOT NULL,
    fechaDescargaAutobus DATETIME
);
