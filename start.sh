#!/bin/sh
# Builds PixelForce and starts it under Robolectric (the Android host here); it reads commands
# from standard input, one a line (see README.md).
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
    org.junit.runner.JUnitCore com.calteria.pixelforce.Launcher
