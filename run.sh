#!/usr/bin/env bash
# The whole build and all tests: Debian's aapt + API-29 framework resources, then one Maven command.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B -ntp test "$@"   # not -q: keep Surefire's "Tests run:" lines
