#!/usr/bin/env bash
# Writes the hosts file (-Djdk.net.hosts.file) that points the app at the local stub server in
# stubs/server, the stand-in for every outside host: each host named in a URL literal under the
# source folder maps to 127.0.0.1, so any other host fails to resolve. A host written with a
# format placeholder (s%s.qhimg.com) is listed for the numbers 0 to 10; IP literals are left out.
# Usage: stubs/hosts.sh [source folder, default src/main/java] [hosts file, default target/hosts]
set -euo pipefail
src=${1:-src/main/java}
out=${2:-target/hosts}
mkdir -p "$(dirname "$out")"
{
  echo localhost
  grep -rhoE '"https?://[^"/?#:]+' "$src" | sed -E 's#^"https?://##' | grep -E '\.[A-Za-z]+$' |
    while read -r host; do
      case $host in
        *%[sd]*) for n in $(seq 0 10); do echo "${host//%[sd]/$n}"; done ;;
        *) echo "$host" ;;
      esac
    done
} | sort -u | sed 's/^/127.0.0.1 /' > "$out"
