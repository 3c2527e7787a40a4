#!/usr/bin/env bash
# generate-sources step of pom.xml: the sources in the build, the unpacked AARs and the resources.
# 1. Each AAR's classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test only).
# 2. aapt (Debian's, API from framework-res.apk): the app's res/ and every AAR's res/ into
#    target/app-res.apk, and R.java for dz.nextbit.amin and every AAR's package into target/generated-sources/r.
# 3. com/android/tools/test_config.properties, which tells Robolectric where these are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar-x
# appyx's POM imports a Compose BOM that Maven Central lacks, so Maven can't declare it: fetch and copy its AAR.
appyx=${M2_REPO:-$HOME/.m2/repository}/com/bumble/appyx/core/1.4.0/core-1.4.0.aar
[ -f "$appyx" ] || mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:2.8:get -Dartifact=com.bumble.appyx:core:1.4.0:aar -Dtransitive=false
cp -p "$appyx" $T/aars/main/appyx-core-1.4.0.aar; cp -p "$appyx" $T/aars/test/appyx-core-1.4.0.aar
stamp=$T/aar-x/stamp
if [ ! -f $stamp ] || [ -n "$(find $T/aars -newer $stamp -name '*.aar' | head -1)" ]; then
  rm -rf $T/aar-x/*
  for f in $T/aars/test/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar-x/$n; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -f "$T/aars/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$out"; }; done
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; /android:lStar/d' {} +
    fi
  done
  touch $stamp
fi

res=(-S src/main/res); pkgs=()
for d in $T/aar-x/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/app-res.apk >/dev/null
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/app-res.apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=dz.nextbit.amin
P
