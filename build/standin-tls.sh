#!/usr/bin/env bash
# Points the SDK's server host names at this machine for tests and the start (no code change):
#  - <build dir>/standin/hosts: a hosts file for the JVM's -Djdk.net.hosts.file, mapping the API
#    hosts the code builds (https://<keyId>-api.sdkhost.example) and the reachability probes of
#    ConnectivityUtils to the loopback address;
#  - <build dir>/standin/server.p12: the stand-in server's own certificate for those names, and
#    <build dir>/standin/trust.p12 trusting it (-Djavax.net.ssl.trustStore).
# Run from Maven (generate-test-resources) as `standin-tls.sh <build dir>`.
set -euo pipefail
dir="${1:-target}/standin"
hosts="testkey-api.sdkhost.example platform-v2-eu-api.sdkhost.example platform-v2-service-api.sdkhost.example www.google.com www.facebook.com"
mkdir -p "$dir"
echo "127.0.0.1 localhost $hosts" > "$dir/hosts"
[ -f "$dir/trust.p12" ] && exit 0
san=$(printf 'dns:%s,' localhost $hosts)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext "SAN=${san%,}" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit \
  -keypass changeit -noprompt
keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass changeit -rfc -file "$dir/server.pem"
keytool -importcert -alias standin -file "$dir/server.pem" -keystore "$dir/trust.p12" \
  -storetype PKCS12 -storepass changeit -noprompt
