#!/usr/bin/env bash
# Puts each AAR's classes on the class path and makes R and the resource apk (for Robolectric)
# with Debian's aapt v1 from the app's res and the libraries' res, patched where aapt v1 balks.
# Usage: aapt.sh <build directory> <framework-res.apk>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$1"
framework=$2
rm -rf aar/x res-lib res-gen assets generated-sources/r
mkdir -p res-lib classes test-classes res-gen/values assets generated-sources/r test-classes/com/android/tools
res=() packages=()
ids=aar/x/ids.txt
mkdir -p aar/x
: > $ids
for aar in aar/main/*.aar aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=aar/x/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case $aar in aar/main/*) out=classes ;; *) out=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ "$out" = classes ] || continue
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." assets/
    if [ -d "$dir/res" ]; then
        cp -r "$dir/res" "res-lib/$name"
        find "res-lib/$name" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
            -e 's#android:lStar#android_lStar#g' {} +
        res+=(-S "res-lib/$name")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        awk '$1 == "int" && $2 == "id" { print $3 }' "$dir/R.txt" >> $ids
    fi
done
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources><attr name="android_lStar" format="float"/>'
    sort -u $ids | sed 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
} > res-gen/values/ids.xml
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." assets/
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" -S res-gen -A assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.ralrario.helpme
END
