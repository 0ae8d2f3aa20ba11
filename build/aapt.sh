#!/bin/bash
# Run by the pom in generate-sources: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path and runs aapt once for every package's R and Robolectric's resource APK.
set -e
cd target
packages=com.raven.funnyvideo
res=()
for scope in main test; do
    out=classes
    [ $scope = test ] && out=test-classes
    mkdir -p $out
    for aar in aar/$scope/*.aar; do
        dir=${aar%.aar}
        rm -rf $dir
        unzip -q -o $aar -d $dir
        for jar in $dir/classes.jar $dir/libs/*.jar; do
            if [ -f $jar ]; then unzip -q -o $jar -x 'META-INF/*' -d $out; fi
        done
        if [ $scope = main ]; then
            packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
            if [ -n "$(ls -A $dir/res 2>/dev/null)" ]; then res+=(-S $dir/res); fi
        fi
    done
done
rm -rf generated-sources/r
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-crunch -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -J generated-sources/r -F resources.ap_ --extra-packages $packages
