#!/bin/bash
# Generates R.java (app package + every AAR's package) and a resources apk with
# Debian's aapt, linking against Debian's framework-res.apk. Then copies the
# AARs' classes.jar (and libs/*.jar) contents into target/classes.
# usage: aapt.sh <basedir> <builddir> <app-package>
set -euo pipefail
base=$1; build=$2; pkg=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# extract a zip: unzip if present (fast), else the JDK's jar tool
x() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

# unzip every AAR copied by maven-dependency-plugin (plexus has no 'aar' unarchiver)
unzip_aars() { # <dir of .aar files> <dest>
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$2/$n"
    x "$f" "$2/$n"
  done
}
unzip_aars "$build/aar-files/main" "$build/aars"
unzip_aars "$build/aar-files/test" "$build/test-aars"

aars=$build/aars
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"

resargs=(-S "$base/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${resargs[@]}" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$build/resources.ap_"

# AAR classes onto the compile and test class path
mkdir -p "$build/classes"
for d in "$aars"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    x "$j" "$build/classes"
  done
done
rm -rf "$build/classes/META-INF/MANIFEST.MF"
