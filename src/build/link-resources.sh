#!/bin/sh
# Links src/main/res with the res of the androidx and material AARs the build copied to $1/aars through Debian's aapt:
# it writes R (with the libraries' R) to $1/generated-sources/r and the linked apk Robolectric
# reads to $1/edgetouch.apk, and unzips each AAR's classes.jar into $1/classes.
set -e
target="$1"
base="$(cd "$(dirname "$0")/../.." && pwd)"
gen="$target/generated-sources/r"
rm -rf "$target/aar" "$gen"
mkdir -p "$target/aar" "$gen" "$target/classes"
res=""
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    # Only the androidx and material libraries' res; their R packages are listed below.
    case "$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml")" in
        'package="androidx.'*|'package="com.google.android.material"')
            [ -d "$dir/res" ] && res="$res -S $dir/res" ;;
    esac
done
aapt package -f -m --auto-add-overlay \
    --extra-packages androidx.appcompat:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.recyclerview:androidx.transition:com.google.android.material \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/edgetouch.apk"
# The source tree holds its own Manifest class; aapt's copy would clash with it.
rm -f "$gen/com/samsung/android/app/edgetouch/Manifest.java"
