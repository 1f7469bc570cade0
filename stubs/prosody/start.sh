#!/usr/bin/env bash
# Starts the chat server for the app on this machine: Debian's Prosody with prosody.cfg.lua beside this
# script, in the background, data/pid/log in $PROSODY_DATA (default /tmp/chat-prosody). Returns once
# 127.0.0.1:5222 answers (or at once if a server already answers there). Installs Debian's prosody and
# prosody-modules (for mod_privacy_lists) when they are missing, without starting the system's own server.
# Either way it makes the support team's account (the server side's own; password the id, as for users),
# and first, when missing, the chat domain's self-signed certificate (service-host.example.crt/.key, which
# Prosody finds in its certificates folder) and a trust store holding it (service-host.example.p12,
# password changeit) that the tests' chat connection trusts.
set -e
here=$(cd "$(dirname "$0")" && pwd)
export PROSODY_DATA=${PROSODY_DATA:-/tmp/chat-prosody}

answers() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
support() { "$here/register.sh" 183872511984980 183872511984980; }

mkdir -p "$PROSODY_DATA"
cert="$PROSODY_DATA/service-host.example"
if [ ! -f "$cert.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=service-host.example \
        -addext subjectAltName=DNS:service-host.example -keyout "$cert.key" -out "$cert.crt" 2>/dev/null
    keytool -importcert -noprompt -alias chat -file "$cert.crt" -keystore "$cert.p12" -storepass changeit >/dev/null 2>&1
fi

if answers; then
    echo "chat server already answers on 127.0.0.1:5222"
    support
    exit 0
fi
if ! command -v prosody >/dev/null || [ ! -f /usr/lib/prosody/modules/mod_privacy_lists/mod_privacy_lists.lua ]; then
    RUNLEVEL=1 DEBIAN_FRONTEND=noninteractive apt-get install -y -q prosody prosody-modules >/dev/null
fi
prosody --config "$here/prosody.cfg.lua" -D
for _ in $(seq 1 60); do
    if answers; then
        echo "chat server up on 127.0.0.1:5222 (pid $(cat "$PROSODY_DATA/prosody.pid" 2>/dev/null), log $PROSODY_DATA/prosody.log)"
        support
        exit 0
    fi
    sleep 0.5
done
echo "chat server did not start; see $PROSODY_DATA/prosody.err" >&2
exit 1
