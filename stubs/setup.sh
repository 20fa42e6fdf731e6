#!/bin/sh
# Installs the stand-in scripts of stubs/ where the program runs them
# (/home/autobus/Software/Scripts/<Name>/<Name>.sh) and creates the bus database (autobus)
# and the cloud database (nube), their user and their tables. Run as root with MariaDB started.
set -e
cd "$(dirname "$0")/.."
for script in DarPermisoEjecucion DarPermisoArchivoDescargado EliminarProgramaAntiguo EjecutarScriptSQL; do
    install -D -m 755 stubs/$script.sh /home/autobus/Software/Scripts/$script/$script.sh
done
mariadb <<SQL
DROP DATABASE IF EXISTS autobus;
DROP DATABASE IF EXISTS nube;
CREATE DATABASE autobus;
CREATE DATABASE nube;
CREATE USER IF NOT EXISTS 'autobus'@'localhost' IDENTIFIED BY 'autobus';
GRANT ALL ON autobus.* TO 'autobus'@'localhost';
GRANT ALL ON nube.* TO 'autobus'@'localhost';
SQL
mariadb autobus < src/main/sql/autobus.sql
mariadb nube < src/main/sql/nube.sql
