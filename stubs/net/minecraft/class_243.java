// Stand-in for Minecraft's Vec3d: a point in the world.
package net.minecraft;

public class class_243 implements class_2374 {
    private final double x;
    private final double y;
    private final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double method_10216() {
        return x;
    }

    @Override
    public double method_10214() {
        return y;
    }

    @Override
    public double method_10215() {
        return z;
    }

    public boolean method_24802(class_2374 pos, double radius) {
        double dx = x - pos.method_10216();
        double dy = y - pos.method_10214();
        double dz = z - pos.method_10215();
        return dx * dx + dy * dy + dz * dz < radius * radius;
    }
}
