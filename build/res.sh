#!/usr/bin/env bash
# Links the app's resources with those of every AAR library (Debian's aapt against framework-res),
# writes R for the app and each library package, puts the AARs' classes on the class path and
# tells Robolectric where the linked resources are. Called by Maven at generate-sources.
# Usage: build/res.sh BUILD_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target}")
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
    lib=${aar%.aar}
    [ "$lib" -nt "$aar" ] || { rm -rf "$lib"; unzip -qqo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$lib" || true; python3 build/fixres.py "$lib"; }
    [ -f "$lib/classes.jar" ] && unzip -qqo "$lib/classes.jar" -d "$out/classes"
    for jar in "$lib"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d "$out/classes"; done
    [ -d "$lib/res" ] && res_args+=(-S "$lib/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ -d "$lib/res" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/app.apk" \
    --extra-packages "$extra"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=jsn.hoardingsphotoframe
PROPS
