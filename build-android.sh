#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
# putting their classes on the class paths and their res before aapt, then has Debian's aapt make
# R (final ids) and target/app.ap_, the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for scope in compile runtime test; do
    out=target/classes
    [ $scope = test ] && out=target/test-classes
    mkdir -p $out
    for aar in target/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -qo "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]; }  # 11: no META-INF
        done
        [ $scope = test ] && continue
        if [ -d "$dir/res" ]; then
            # aapt 1 wants <item type="id"> where newer AARs write the short <id name="x"/>
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
