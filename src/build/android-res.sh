#!/bin/bash
# Android resource + AAR step for a plain Maven build (no Gradle, no SDK).
# args: BASEDIR BUILD_DIR AAPT2_BINARY ANDROID_JAR PACKAGE
set -euo pipefail
BASE=$1; T=$2; AAPT2=$3; ANDROID_JAR=$4; PKG=$5
cd "$BASE"
chmod +x "$AAPT2"
if [ "$(uname -m)" != x86_64 ]; then # aapt2 is x86-64 only: run it through qemu-user on Arm
  AAPT2_BIN=$AAPT2; AAPT2=aapt2_qemu
  aapt2_qemu() { qemu-x86_64 -L /usr/x86_64-linux-gnu -E LD_LIBRARY_PATH=/usr/x86_64-linux-gnu/lib "$AAPT2_BIN" "$@"; }
fi
mkdir -p "$T/aars" "$T/aapt2" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt-r" "$T/generated-test-resources/com/android/tools" "$T/r-scratch"

# 1. unpack every AAR; classes.jar (+ libs/*.jar) of main-scope AARs -> target/classes,
#    of test-only AARs -> target/test-classes
unpack() { # aar destClasses
  local aar=$1 dest=$2 n; n=$(basename "$aar" .aar)
  local d="$T/aars/$n"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$dest"
  done
  return 0
}
for aar in "$T"/aar-files/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-files/all/*.aar; do
  [ -f "$T/aar-files/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# 2. aapt2 compile each AAR res dir (cached) and the app res (always)
OVERLAYS=()
ORDER_FILE=src/build/aar-order.txt   # optional: lower-level libraries first
list_aars() {
  if [ -f "$ORDER_FILE" ]; then
    while read -r n; do [ -d "$T/aars/$n" ] && echo "$n"; done < "$ORDER_FILE"
    for d in "$T"/aars/*; do grep -qx "$(basename "$d")" "$ORDER_FILE" || basename "$d"; done
  else
    for d in "$T"/aars/*; do basename "$d"; done
  fi
}
EXTRA=()
for n in $(list_aars); do
  d="$T/aars/$n"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$T/aapt2/$n.zip"
    if [ ! -f "$z" ] || [ "$d" -nt "$z" ]; then "$AAPT2" compile --dir "$d/res" -o "$z"; fi
    OVERLAYS+=(-R "$z")
  fi
done
"$AAPT2" compile --dir src/main/res -o "$T/aapt2/app.zip"

# 3. link against the android-all jar (its resources.arsc is the framework)
"$AAPT2" link -o "$T/resources.ap_" -I "$ANDROID_JAR" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${OVERLAYS[@]}" -R "$T/aapt2/app.zip" \
  --output-text-symbols "$T/R.txt" --java "$T/r-scratch"

# 4. library R classes (only each AAR's own R.txt symbols, final linked values)
rm -rf "$T/generated-sources/aapt-r"; mkdir -p "$T/generated-sources/aapt-r"
python3 src/build/gen_lib_r.py "$T/R.txt" "$T/generated-sources/aapt-r" "$T"/aars/* 2>"$T/gen_lib_r.log"
# the app's own R.java is committed: verify its pinned ids against the link
python3 src/build/check_r.py "src/main/java/${PKG//.//}/R.java" "$T/R.txt"

# 5. Robolectric config (what AGP would write for unit tests)
mkdir -p "$T/merged-assets"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/merged-assets
android_custom_package=$PKG
PROPS
echo "android-res: $(ls "$T"/aars | wc -l) AARs, ${#OVERLAYS[@]} res overlay args, apk $(stat -c %s "$T/resources.ap_") bytes"
