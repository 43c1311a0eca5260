#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (called from pom.xml):
#   unpack: unzip each AAR that copy-dependencies put in target/aars/{main,test} into target/aar/<name>
#   build:  put the AARs' classes on the class paths, make R and resources.ap_ with Debian's aapt,
#           and write the test_config.properties through which Robolectric finds the resources.
set -euo pipefail
step=$1 base=$2 target=$3 framework=$4

if [ "$step" = unpack ]; then
    for aar in "$target"/aars/*/*.aar; do
        dir="$target/aar/$(basename "$aar" .aar)"
        [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
    done
    exit 0
fi

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=com.briletec.lib
for aar in "$target"/aars/*/*.aar; do
    name=$(basename "$aar" .aar) dir="$target/aar/$(basename "$aar" .aar)"
    out="$target/classes"
    case "$aar" in */aars/test/*) out="$target/test-classes" ;; esac
    jar="$dir/classes.jar"
    [ -f "$dir/classes-androidx.jar" ] && jar="$dir/classes-androidx.jar"
    for j in "$jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    # Only the main AARs' resources go into the app; aapt v1 needs three rewrites to read newer res XML.
    if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res="$target/aar-res/$name"
        if [ ! -d "$res" ]; then
            mkdir -p "$res" && cp -r "$dir/res/." "$res/"
            find "$res" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
                 s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
                 s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g' {} +
            find "$res" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        fi
        res_args+=(-S "$res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" -S "$base/src/main/res" "${res_args[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.peltenor.yungangtong
PROPS
