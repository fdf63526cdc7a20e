#!/bin/sh
# Stand-in for the Ant install that TestCaseCoverage starts (C:\apache-ant-1.10.1\bin\ant.bat):
# it runs no build, prints the properties and targets it was given and exits 0.
for arg in "$@"; do
	case "$arg" in
		-D*) echo "property: ${arg#-D}" ;;
		*) echo "target: $arg" ;;
	esac
done
exit 0
