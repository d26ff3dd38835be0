#!/bin/bash
# Unpacks the AARs, puts their classes on the class path (target/classes; androidx.test ones in target/test-classes), generates R.java for the app
# (in telralin.com.qboychat) and each AAR's package, and packs the resources for Robolectric.
set -euo pipefail
T=${T:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/generated-sources/r $T/classes $T/test-classes $T/aar
for a in $T/aars/test/*.aar; do
  [ -e "$a" ] || continue
  unzip -qo "$a" classes.jar -d $T/aar/test && { unzip -qo $T/aar/test/classes.jar -d $T/test-classes -x 'META-INF/*' || [ $? = 11 ]; }
done
res=(); pkgs=()
for a in $T/aars/main/*.aar; do
  [ -e "$a" ] || continue
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }; done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r --custom-package telralin.com.qboychat --extra-packages "$extra" \
  -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=telralin.com.qboychat
P
