#!/bin/sh
# Stand-in for the bus's own DarPermisoEjecucion script: makes every file under the given folder executable.
[ -d "$1" ] && chmod -R a+x "$1"
