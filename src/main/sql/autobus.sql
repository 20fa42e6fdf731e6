-- Bus database (persistence unit BusSoftwareUpdaterCloudPU)

CREATE TABLE Marca (
    idMarca INT PRIMARY KEY
);

CREATE TABLE Autobus (
    idAutobus INT PRIMARY KEY,
    idMarca INT NOT NULL
);

-- One row: which bus this is
CREATE TABLE AutobusLocal (
    idAutobusLocal INT PRIMARY KEY,
    idAutobus INT NOT NULL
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

CREATE TABLE VersionApp (
    idVersionApp INT PRIMARY KEY,
    idApp INT NOT NULL,
    versionApp VARCHAR(50),
    notaVersionApp VARCHAR(255),
    nombreArchivoVersionApp VARCHAR(255),
    rutaVersionApp VARCHAR(255),
    fechaAltaVersionApp DATE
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

CREATE TABLE VersionStreaming (
    idVersionStreaming INT PRIMARY KEY,
    idStreaming INT NOT NULL,
    versionStreaming VARCHAR(50),
    notaVersionStreaming VARCHAR(255),
    nombreArchivoVersionStreaming VARCHAR(255),
    rutaVersionStreaming VARCHAR(255),
    fechaAltaVersionStreaming DATE
);
