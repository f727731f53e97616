#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR to target/aar/main (compile scope) and target/aar/test (test scope).
#   1. unpacks each AAR; puts its classes.jar (and libs/*.jar) classes into
#      target/classes (main) or target/test-classes (test) -> on javac's and surefire's class path
#   2. runs Debian's aapt: R.java for the app package AND every library package
#      (--extra-packages), merged res/ of app + AARs, and target/resources.ap_
#      (binary manifest + resources.arsc + compiled res + assets) for Robolectric.
# Usage: android-res.sh <basedir> <build-dir> <app-package>
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  bash "$BASE/tools/install-build-tools.sh"      # Debian: aapt + android-framework-res (API 29)
fi

EX=$T/aar-exploded GEN=$T/generated-sources/r
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes"
res_args=() pkgs=()
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$EX/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ "$scope" = main ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$p" ] && [ "$p" != "$PKG" ]; then pkgs+=("$p"); fi
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    fi
  done
done
pkgs+=(com.bruce.pickerview)   # PumpFragment reads com.bruce.pickerview.R.id.title: the app's own id
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
