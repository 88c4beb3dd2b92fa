#!/bin/bash
# Build step (run by pom.xml in generate-sources): puts the classes of the AARs that Maven
# resolved on the class paths, then has aapt make R.java and the resource package from
# src/main/res and the AARs' res.
set -e
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/assets"
compile=$(tr ':' '\n' < "$target/aars-compile.txt")
test_only=$(comm -13 <(echo "$compile" | sort) <(tr ':' '\n' < "$target/aars-test.txt" | sort))

unpack() { # aar, folder, classes destination
    rm -rf "$2" && mkdir -p "$2"
    unzip -qo "$1" -d "$2"
    for jar in "$2"/classes.jar "$2"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -x 'META-INF/*' -d "$3" 2>/dev/null || { rc=$?; [ $rc -eq 11 ] || [ $rc -eq 1 ]; }
    done
}

n=0; res_args=(); packages=()
for aar in $compile; do
    [ -f "$aar" ] || continue
    n=$((n + 1)); dir="$target/aar/$n-$(basename "$aar" .aar)"
    unpack "$aar" "$dir" "$target/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in $test_only; do
    [ -f "$aar" ] || continue
    n=$((n + 1)); unpack "$aar" "$target/aar/$n-$(basename "$aar" .aar)" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
