#!/usr/bin/env bash
# Links src/main/res with the unpacked library resources (after one `mvn` run) and reports aapt's errors.
exec bash "$(dirname "$0")/aars.sh" link "${1:-target}"
