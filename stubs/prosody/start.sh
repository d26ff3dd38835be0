#!/bin/bash
# Starts the local chat server (prosody, stand-in for the QuickBlox chat server) in the background.
# usage: start.sh [PORT] [DATA_DIR] [DOMAIN]
#   PORT     default $QUICKBLOX_CHAT_PORT or 5222 (the app's quickblox.chat.port)
#   DATA_DIR default /tmp/qb-prosody-PORT (accounts, pid file, log)
#   DOMAIN   default $QUICKBLOX_CHAT_DOMAIN or localhost (the app's quickblox.chat.domain)
# Waits until the port accepts connections and prints prosody's pid (also in DATA_DIR/prosody.pid).
set -e
PORT=${1:-${QUICKBLOX_CHAT_PORT:-5222}}
DIR=${2:-/tmp/qb-prosody-$PORT}
DOMAIN=${3:-${QUICKBLOX_CHAT_DOMAIN:-localhost}}
HERE=$(cd "$(dirname "$0")" && pwd)
if (echo > /dev/tcp/127.0.0.1/$PORT) 2> /dev/null; then
    echo "port $PORT is already in use" >&2
    exit 1
fi
mkdir -p "$DIR/data" "$DIR/certs"
cat > "$DIR/prosody.cfg.lua" <<CFG
pidfile = "$DIR/prosody.pid"
data_path = "$DIR/data"
certificates = "$DIR/certs"
c2s_ports = { $PORT }
Include "$HERE/prosody.cfg.lua"
VirtualHost "$DOMAIN"
CFG
nohup prosody -F --config "$DIR/prosody.cfg.lua" > "$DIR/prosody.log" 2>&1 < /dev/null &
PID=$!
for i in $(seq 1 100); do
    if (echo > /dev/tcp/127.0.0.1/$PORT) 2> /dev/null; then
        echo $PID > "$DIR/prosody.pid"
        echo $PID
        exit 0
    fi
    if ! kill -0 $PID 2> /dev/null; then break; fi
    sleep 0.1
done
echo "prosody did not start on port $PORT, see $DIR/prosody.log" >&2
exit 1
