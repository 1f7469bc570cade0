#!/usr/bin/env bash
# Makes (or resets the password of) the chat account <user>@service-host.example on the chat server of
# start.sh, through prosodyctl and the same prosody.cfg.lua. Usage: register.sh <user> <password>
# The backend replacement calls it for each user it makes (when PROSODY_REGISTER names this script).
set -e
if [ $# -ne 2 ]; then
    echo "usage: $0 <user> <password>" >&2
    exit 2
fi
here=$(cd "$(dirname "$0")" && pwd)
export PROSODY_DATA=${PROSODY_DATA:-/tmp/chat-prosody}
mkdir -p "$PROSODY_DATA"
prosodyctl --config "$here/prosody.cfg.lua" register "$1" service-host.example "$2"
