#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and makes R and the
# resource apk with Debian's aapt. Called by the pom (generate-sources): $1 = base dir, $2 = build dir.
set -e
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/classes/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=()
for f in "$out"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$out/aar/$n"
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out/classes" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; fi
  done
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" -I "$fw" -F "$out/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=app.date
P
