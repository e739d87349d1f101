#!/usr/bin/env bash
# Android steps of the Maven build: unpacks the AARs that the dependency plugin copied, puts their
# classes beside the app's, makes R for the app, cn.ralranex.login and every AAR package with aapt,
# and writes what Robolectric and the backend stand-in need: test_config.properties, a hosts file
# and the stand-in's TLS key with a trust store for it.
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
P=$(pwd)
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/res-out" "$B/backend"
res=()
pkgs=(cn.ralranex.login)
for f in "$B"/aars/*.aar "$B"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  d="$B/aar/$(basename "$f" .aar)"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  case "$f" in */test-aars/*) out="$B/test-classes" ;; *) out="$B/classes" ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x "META-INF/*" 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p src/main/assets
aapt package -f -m -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$B/res-out/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$B/res-out/resources.ap_
android_merged_assets=$P/src/main/assets
android_custom_package=com.galrera.wordprocess
PROPS
echo "127.0.0.1 localhost service.example api.example app.service.example convert.example" > "$B/backend/hosts"
if [ ! -f "$B/backend/trust.p12" ]; then
  rm -f "$B/backend/server.p12"
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=service.example \
    -ext SAN=dns:service.example,dns:api.example,dns:app.service.example,dns:convert.example,dns:localhost \
    -keystore "$B/backend/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -rfc -alias backend -keystore "$B/backend/server.p12" -storepass changeit -file "$B/backend/server.cer"
  keytool -importcert -noprompt -alias backend -file "$B/backend/server.cer" -keystore "$B/backend/trust.p12" \
    -storetype PKCS12 -storepass changeit
fi
