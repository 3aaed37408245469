#!/bin/sh
# Unpacks the support-library AARs that maven-dependency-plugin copied into target/aar,
# puts their classes on the compile class path (target/classes) and runs aapt over the
# app's resources and theirs, which makes R (target/generated-sources/r) and the
# resource table Robolectric loads (target/resources.ap_).
set -e
cd "$(dirname "$0")/.."
out=target/aar-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/test-aar-classes target/generated-sources/r
res_args=""
packages="com.velverex:com.facebook.ads:com.facebook"
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/$name"
  unzip -q -o "$aar" -d "$out/$name"
  dest=target/classes
  case "$name" in androidx.test*) dest=target/test-aar-classes ;; esac
  if [ -f "$out/$name/classes.jar" ]; then
    unzip -q -o "$out/$name/classes.jar" -d "$dest"
    rm -rf "$dest/META-INF"
  fi
  if [ -d "$out/$name/res" ] && [ -n "$(ls "$out/$name/res")" ]; then
    res_args="$res_args -S $out/$name/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res_args \
  --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
