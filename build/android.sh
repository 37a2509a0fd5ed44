#!/usr/bin/env bash
# Android side of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class paths, runs Debian's aapt to make R and
# target/resources.ap_, writes Robolectric's test_config.properties, and compiles the JNI
# replacement of the "key" library (stubs/native) with this machine's gcc.
set -euo pipefail
base=$1; target=$2; framework=$3; android_all=$4
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar/x"

res_args=(); packages=()
unpack() { # $1 = aar file, $2 = class output dir
  local name; name=$(basename "$1" .aar)
  local dir=$target/aar/x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # unzip exits 11 when a jar holds nothing but META-INF (support-v4 itself is such a shell)
    [ -f "$jar" ] && { unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$target"/aar/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$target/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/test-classes"
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=cn.edu.garmero.wordsnet_d
PROPS
echo "org.robolectric\\:android-all\\:15-robolectric-14663667-2=$android_all" \
  > "$target/test-classes/robolectric-deps.properties"

if [ -d "$base/stubs/native" ]; then
  jhome=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  mkdir -p "$target/native"
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
    -o "$target/native/libkey.so" "$base"/stubs/native/*.c
fi
