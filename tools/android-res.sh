#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs, puts their
# classes on the main and test class paths, makes R and the resource apk with Debian's aapt, and
# tells Robolectric where the apk and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
for scope in main test; do
    classes=$t/classes; [ $scope = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for aar in $t/aar/$scope/*.aar; do
        dir=${aar%.aar}
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    done
done
res=()
for lib in design appcompat-v7 cardview-v7 recyclerview-v7 transition coordinatorlayout support-media-compat support-compat; do
    res+=(-S "$t/aar/main/com.android.support.$lib/res")
done
mkdir -p $t/generated-sources/r
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay --no-version-vectors -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.transition:android.support.coordinatorlayout:android.support.mediacompat:android.support.compat
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melrifen.khmergk
PROPS
