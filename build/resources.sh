#!/bin/bash
# Runs inside the Maven build (generate-sources). Maven does not open AARs: this puts each AAR's
# classes on the class path, then compiles the app's resources with the AARs' ones through
# Debian's aapt into R.java (the app's and each library package's) and the resource package
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -e
FW=$1
T=target
mkdir -p $T/classes $T/aar-test-classes $T/test-classes/com/android/tools $T/generated-sources/r
for aar in $T/aar/*/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for kind in main:classes provided:classes test:aar-test-classes; do
    for jar in $T/aar/${kind%%:*}/*/classes.jar $T/aar/${kind%%:*}/*/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/${kind##*:}
    done
done
RES=()
PKGS=ddriver.qtec.com.dsarang
for dir in $T/aar/main/*/; do
    name=$(basename "$dir")
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -d "$dir/res" ] || continue
    # aapt 1 refuses <id name="..."/>, which some libraries use to declare ids.
    rm -rf $T/aar-res/$name && mkdir -p $T/aar-res && cp -r "$dir/res" $T/aar-res/$name
    find $T/aar-res/$name -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    RES+=(-S $T/aar-res/$name)
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${RES[@]}" \
    "${ASSETS[@]}" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#*:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ddriver.qtec.com.dsarang
PROPS
