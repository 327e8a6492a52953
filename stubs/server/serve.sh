#!/usr/bin/env bash
# Stand-in for the app's ads-settings and remote-config servers: serves data/ (ads.json, remote_config.json) on 127.0.0.1.
exec python3 -m http.server "${PORT:-8089}" --bind 127.0.0.1 --directory "$(dirname "$0")/data"
