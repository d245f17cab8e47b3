#!/usr/bin/env bash
# Makes the certificate of stubs/server: a self-signed key pair for every host in
# stubs/server/hosts (target/stub-server/server.p12, the server's key store) and a trust store
# holding its certificate (target/stub-server/trust.p12, javax.net.ssl.trustStore of the tests and
# the start command). Kept while the hosts file is unchanged.
set -euo pipefail
cd "${1:?usage: stub-server-cert.sh <project basedir>}"
out=target/stub-server
hosts=stubs/server/hosts
[ -f "$out/trust.p12" ] && [ "$out/trust.p12" -nt "$hosts" ] && exit 0
rm -rf "$out" && mkdir -p "$out"
san=$(grep -v '^#' "$hosts" | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}')
keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub-server -keystore "$out/server.p12" -storepass changeit -file "$out/server.cer"
keytool -importcert -noprompt -alias stub-server -file "$out/server.cer" \
  -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit
