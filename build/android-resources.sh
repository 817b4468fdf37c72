#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put under target/aar, puts their classes on the class
# paths (main ones in target/classes, test ones in target/test-classes) and runs Debian's aapt
# over src/main/res and the AARs' res, writing the R classes and target/resources.ap_.
set -euo pipefail
base=$1
out=$2
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes" "$gen"
res_args=()
packages=()
unpack() { # $1 aar folder, $2 classes folder
  for aar in "$out/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/$1-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$1" = main ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack main "$out/classes"
unpack test "$out/test-classes"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$gen" -F "$out/resources.ap_"
