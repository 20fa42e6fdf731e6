#!/bin/sh
# Stand-in for the bus's own EjecutarScriptSQL script: runs the given .sql file against the bus database.
mariadb -u autobus -pautobus autobus < "$1"
