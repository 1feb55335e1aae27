#!/usr/bin/env bash
# Builds the program and runs all tests on this machine: starts the services first.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B -q test "$@"
