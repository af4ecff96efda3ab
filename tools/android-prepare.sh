#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs and the apklib that copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes) and builds the resources with
# Debian's aapt: R.java for the app and every library package, and target/resources.ap_ that
# Robolectric reads (src/test/resources/com/android/tools/test_config.properties). $1: the
# build directory (default target).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/apklib" "$T/classes" "$T/generated-sources/r"

res_args=()
packages=()
for lib in "$T"/aars/*.aar "$T"/aars/*.apklib; do
  [ -e "$lib" ] || continue
  name=$(basename "${lib%.*}")
  case "$lib" in *.aar) dir="$T/aar/$name" ;; *) dir="$T/apklib/$name" ;; esac
  if [ ! -d "$dir" ]; then
    unzip -q -o "$lib" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      # exit 11: a jar with nothing but META-INF (umbrella artifacts such as support-v4)
      unzip -qq -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
