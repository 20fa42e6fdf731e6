#!/bin/sh
# Stand-in for the bus's own EliminarProgramaAntiguo script: empties the given version folder.
[ -d "$1" ] && find "$1" -mindepth 1 -delete
