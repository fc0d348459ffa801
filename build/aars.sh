#!/usr/bin/env bash
# Unpacks the Android libraries (AARs copied to target/aars by maven-dependency-plugin) and links the
# resources with Debian's aapt:
#  - each AAR's classes.jar and libs/*.jar are merged into target/classes, so they are on the compile
#    and test class paths (Maven puts no AAR on a class path);
#  - each AAR's res/ is rewritten where aapt v1 rejects aapt2-only syntax and used as an overlay;
#  - aapt generates R for the app, the SDK and every library package into target/src (compiled with
#    the sources) and the resource apk target/resources.ap_ that Robolectric loads.
# Run from Maven (initialize phase) as `aars.sh all <build dir>`; build/res-check.sh runs the
# resource step alone.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${2:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() {
  rm -rf "$T/aar" "$T/src"
  mkdir -p "$T/aar" "$T/classes" "$T/src"
  for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null
      # keep each Kotlin module file under a unique name
      for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
        unzip -q -o -p "$jar" "$km" > "$T/classes/META-INF/$name-$(basename "$km")"
      done
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 cannot read these aapt2-only forms
      find "$dir/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/"@id\//"@+id\//g' \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
        -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g'
    fi
  done
}

link() {
  mkdir -p "$T/src"
  local args=() packages=()
  for dir in "$T"/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
  packages+=(com.elrobex.braineyecore.elroBexAndroid)
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I "$FRAMEWORK" -J "$T/src" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$T/resources.ap_"
}

case "${1:-all}" in
  link) link ;;
  *) unpack; link ;;
esac
