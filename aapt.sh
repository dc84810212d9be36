#!/usr/bin/env bash
# Maven's generate-sources step for Android: unpacks the AARs that copy-dependencies left in
# target/aars (classes into target/classes) and target/test-aars (into target/test-classes),
# then lets Debian's aapt build R.java and target/resources.ap_ from the app's and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  into=$t/classes
  case "$aar" in $t/test-aars/*) [ -e "$t/aars/$name.aar" ] && continue; into=$t/test-classes ;; esac
  d=$t/aar/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$into"
    done
  fi
  if [ "$into" = $t/classes ] && [ -d "$d/res/values" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}:com.thinkandroid.lib")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
