// Stand-in for the crash-reporting kit framework: base class of the kits passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
