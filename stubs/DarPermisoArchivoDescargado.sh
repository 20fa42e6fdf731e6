#!/bin/sh
# Stand-in for the bus's own DarPermisoArchivoDescargado script: gives the given file or folder read and execute permission.
[ -e "$1" ] && chmod -R a+rx "$1"
