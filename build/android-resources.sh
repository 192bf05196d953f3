#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes), compiles
# their resources with the app's own by aapt into R classes and a resource package, and tells
# Robolectric where the manifest and the package are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
aars=$target/aars
work=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=(jp.ixvibex.minimemo.theme)
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# aapt v1 knows no res/navigation: the graphs are compiled as xml resources.
app_res=$target/app-res
rm -rf "$app_res"
cp -r src/main/res "$app_res"
if [ -d "$app_res/navigation" ]; then
    mkdir -p "$app_res/xml"
    for f in "$app_res"/navigation/*.xml; do
        sed -e 's/"@id\//"@+id\//g' "$f" > "$app_res/xml/$(basename "$f")"
    done
    rm -r "$app_res/navigation"
fi
grep -rl '@navigation/' "$app_res" | xargs -r sed -i 's/@navigation\//@xml\//g'

extra=$(IFS=:; echo "${packages[*]}" | tr ':' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S "$app_res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=jp.ixvibex.memostocker
EOF
