#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml):
#  1. unpacks each AAR that Maven copied to target/aar-files and puts its classes into target/classes,
#     since Maven puts no AAR on a class path;
#  2. copies src/main/java to target/src-main, less the files that README.md's list and pending.txt leave out;
#  3. makes R and the resource table with aapt2 from Debian's aapt package, for the app's package,
#     the AARs' packages and each other R package that the code imports;
#  4. tells Robolectric where the manifest and resources are (test_config.properties);
#  5. builds the native libraries' stand-ins (stubs/native/<name>.c) with gcc, against the JDK's JNI
#     headers, into target/classes/lib/lib<name>.so, where the SDK's SoLoaderModule stand-in finds them.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
# the lines of a list file that are neither blank nor comments
entries() { grep -v '^\s*\(#\|$\)' "$1" || true; }
target=target
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aar"
res_dirs=()
packages=()
for file in "$target"/aar-files/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do unzip -qo "$jar" -d "$target/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_dirs+=("$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

# The files left out: README.md's list ("- `src/main/java/...`: reason") and pending.txt (one path a line).
left_out=$( (sed -n 's/^- `\(src\/main\/java\/[^`]*\)`.*/\1/p' README.md; entries pending.txt) | sort -u)
rm -rf "$target/src-main"
cp -r src/main/java "$target/src-main"
while IFS= read -r path; do
  [ -n "$path" ] || continue
  if [ ! -f "$path" ]; then echo "prepare.sh: left-out file not found: $path" >&2; exit 1; fi
  rm "$target/src-main/${path#src/main/java/}"
done <<< "$left_out"

# R packages that the code imports besides the app's own com.dalveren.tw.
packages+=($(entries build/r-packages.txt))
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r" "$target/res-flat"
mkdir -p "$target/generated-sources/r" "$target/res-flat"
overlays=()
for dir in "${res_dirs[@]}" src/main/res; do
  flat="$target/res-flat/$(echo "$dir" | tr '/' '_').zip"
  aapt2 compile --dir "$dir" -o "$flat"
  overlays+=(-R "$flat")
done
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml \
  -I "$framework" "${overlays[@]}" -A src/main/assets --extra-packages "$extra" \
  --java "$target/generated-sources/r" -o "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dalveren.tw
PROPS

jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/classes/lib"
for source in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$source" \
    -o "$target/classes/lib/lib$(basename "$source" .c).so"
done
