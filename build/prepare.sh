#!/bin/bash
# Build step run by Maven (exec-maven-plugin).
# Arguments: main|test, the build folder.
#  main: unpacks the AARs' classes into target/classes, makes R and the resource apk with aapt,
#        and builds the native sound-engine stand-in (stubs/native).
#  test: unpacks the test AARs into target/test-classes and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${2:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 aar dir, $2 work dir, $3 classes dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d="$2/$name"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$3" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; fi
    done
  done
}

aapt_r() { # $1 AARs unpacked, $2 out folder for R, $3 resource apk
  res=(-S src/main/res)
  pkgs=com.cj.enm.chmadi.lib
  for d in $1/*/; do
    # androidx AARs (brought by Play services) repeat the support library's resources: their R comes from
    # --extra-packages over the merged table, their res/ is left out
    case "$(basename "$d")" in androidx.*) ;; *)
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi ;;
    esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
  done
  mkdir -p "$2"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I $FRAMEWORK "${res[@]}" -A src/main/assets -J "$2" -F "$3" --extra-packages "$pkgs"
}

if [ "$1" = r ]; then  # only R, from the AARs a main build unpacked: prepare.sh r <out folder> [main build folder]
  aapt_r "${3:-target}/aar" "$2" "$2/resources.ap_"
elif [ "$1" = main ]; then
  unpack $T/aars $T/aar $T/classes-aar
  mkdir -p $T/classes && cp -a $T/classes-aar/. $T/classes/
  aapt_r $T/aar $T/generated-sources/r $T/resources.ap_
  if [ -d stubs/native ]; then
    mkdir -p $T/native
    JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
    for c in stubs/native/*.c; do
      [ -e "$c" ] || continue
      lib=$(basename "$c" .c)
      gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$lib.so" "$c"
    done
  fi
else
  mkdir -p $T/test-classes/com/android/tools
  for aar in $T/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    if [ -e "$T/aars/$(basename "$aar")" ]; then rm -f "$aar"; fi
  done
  unpack $T/test-aars $T/test-aar $T/test-classes
  B=$(pwd)
  case "$T" in /*) A=$T ;; *) A=$B/$T ;; esac
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=com.fenretra.app
PROPS
fi
