#!/usr/bin/env bash
# Build step that Maven cannot do alone: unpacks the AARs that Maven copied to target/aar,
# puts their classes in target/classes (so on the compile and test class paths), makes R and
# the resource apk with Debian's aapt, and tells Robolectric where the app's parts are. Last, it
# makes the key pair that the stand-in case web service (stubs/standins/CaseService.java) serves.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD t=$PWD/target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aar/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_merged_assets=$top/src/main/assets
android_custom_package=com.melbenix.drawshapefile
PROPERTIES
if [ ! -f "$t/stub-keystore.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=gis.example \
    -ext SAN=dns:gis.example,dns:covid-data.example,dns:api.example \
    -storetype PKCS12 -keystore "$t/stub-keystore.p12" -storepass changeit -keypass changeit
fi
