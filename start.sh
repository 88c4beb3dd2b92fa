#!/bin/bash
# Starts the API server stand-in and the app from its launcher under Robolectric, the app's host here (see
# README); the steps come as arguments, then from standard input (Maven's build must not read it).
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/host-classpath.txt </dev/null
cp=$(cat target/host-classpath.txt)
all=$(tr ':' '\n' <<< "$cp" | grep '/android-all/' | head -1)
# java.io opened: Robolectric closes a content URI's file (a photo taken into the app's FileProvider) through it
java --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=stubs/hosts -Drobolectric.graphicsMode=NATIVE -Drobolectric.usePreinstrumentedJars=false \
    -Drobolectric.offline=true -Drobolectric.dependency.dir="$(dirname "$all")" \
    -cp "target/test-classes:target/classes:$cp" com.zenlazo.adroid.zenlazo.AppHost "$@"
