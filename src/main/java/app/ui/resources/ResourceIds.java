/*
 * Declares only static constants and no methods: int fields whose values repeat and restart at
 * zero from one name family to the next, and int arrays filled with fixed numbers. Other code
 * reads them by field name, and nothing in the class links a scalar field to an array. The scalar
 * fields are compile-time constants, so their values are copied into the code that uses them. The
 * arrays are built once, when the class is first initialized, and every reader shares those same
 * objects.
 */
package app.ui.resources;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance would carry no state, and every member is reached as ResourceIds.NAME. Because the
 * class cannot be subclassed, no subclass can declare a field of the same name that hides one of
 * these.
 */
public final class ResourceIds {

    /**
     * Each scalar field here is static final with a literal initializer, which makes it a
     * compile-time constant. javac copies the value into every class that reads it, so a change
     * such as A going from 4 to another number reaches a caller only after that caller is
     * recompiled. Such constants can also serve as switch case labels and annotation values, which
     * the array fields cannot.
     */
    public static final int A = 4;
    public static final int A0 = 14;
    public static final int A3 = 1;
    public static final int A4 = 12;
    public static final int A6 = 3;
    /**
     * Fields ending in 7 climb by letter, but not without gaps: A7 is 55 and B7 is 56, yet C7
     * jumps to 59. L7 restarts at 0 while a7 is 29. A value therefore cannot be derived as a
     * neighbour's value plus one; read each field by its name.
     */
    public static final int A7 = 55;
    public static final int B = 5;
    public static final int B0 = 15;
    public static final int B3 = 2;
    public static final int B4 = 13;
    /**
     * B5 is 0, as are C2, E3, E4, L, O and n among others. Values are not unique across the class,
     * so an int seen at run time cannot tell which field it came from. A map from value back to
     * name, built over all fields, would meet collisions.
     */
    public static final int B5 = 0;
    public static final int B6 = 4;
    public static final int B7 = 56;
    public static final int C = 6;
    public static final int C0 = 16;
    public static final int C2 = 0;
    public static final int C5 = 1;
    public static final int C6 = 5;
    public static final int C7 = 59;
    public static final int D = 7;
    public static final int D0 = 17;
    public static final int D2 = 1;
    public static final int D5 = 2;
    public static final int D6 = 6;
    public static final int D7 = 60;
    public static final int E = 8;
    public static final int E0 = 18;
    public static final int E2 = 2;
    /**
     * E3 and E4 share the value 0, as do G1, G2 and H3. Using two of them as case labels in one
     * switch fails to compile with a duplicate case label. An if-chain comparing against both
     * always takes whichever test comes first.
     */
    public static final int E3 = 0;
    public static final int E4 = 0;
    public static final int E5 = 3;
    public static final int E6 = 7;
    public static final int E7 = 61;
    public static final int F = 9;
    public static final int F0 = 19;
    public static final int F3 = 1;
    public static final int F4 = 1;
    public static final int F5 = 4;
    public static final int F6 = 8;
    public static final int F7 = 62;
    public static final int G = 10;
    public static final int G0 = 20;
    public static final int G1 = 0;
    public static final int G2 = 0;
    public static final int G4 = 2;
    public static final int G5 = 5;
    public static final int G6 = 9;
    public static final int G7 = 63;
    public static final int H = 11;
    public static final int H0 = 21;
    public static final int H1 = 1;
    public static final int H2 = 1;
    public static final int H3 = 0;
    public static final int H4 = 3;
    public static final int H5 = 6;
    public static final int H6 = 10;
    public static final int H7 = 64;
    /**
     * I0 continues the run that starts at A0 = 14 and rises by one per letter up to X0 = 37. The
     * run then skips 38, so Y0 is 39 and Z0 is 40, and a1 carries it on at 41.
     */
    public static final int I0 = 22;
    public static final int I2 = 2;
    public static final int I3 = 1;
    public static final int I4 = 4;
    public static final int I5 = 7;
    public static final int I6 = 11;
    public static final int I7 = 65;
    public static final int J0 = 23;
    public static final int J1 = 0;
    public static final int J2 = 3;
    public static final int J4 = 5;
    public static final int J5 = 8;
    public static final int J6 = 12;
    public static final int J7 = 66;
    public static final int K0 = 24;
    public static final int K1 = 1;
    public static final int K2 = 4;
    public static final int K3 = 0;
    public static final int K4 = 6;
    public static final int K5 = 9;
    public static final int K6 = 13;
    /**
     * L is an int equal to 0, while l, which differs only in case, is an int array; A and a, and
     * the scalar I0 beside the array I, are similar pairs. Java names are case-sensitive, and here
     * a case slip usually changes the field's type, so it surfaces as a compile error wherever int
     * and int[] cannot be swapped.
     */
    public static final int L = 0;
    public static final int L0 = 25;
    public static final int L1 = 2;
    public static final int L2 = 5;
    public static final int L3 = 1;
    public static final int L4 = 7;
    public static final int L6 = 14;
    public static final int L7 = 0;
    public static final int M = 1;
    public static final int M0 = 26;
    public static final int M1 = 3;
    public static final int M2 = 6;
    public static final int M3 = 2;
    public static final int M4 = 8;
    public static final int M6 = 15;
    public static final int M7 = 1;
    public static final int N0 = 27;
    public static final int N1 = 4;
    public static final int N2 = 7;
    public static final int N4 = 9;
    public static final int N6 = 16;
    public static final int N7 = 2;
    /**
     * O is 0 while o is 1, P is 1 while p is 2, and W is 8 while w is 0. In each pair both fields
     * are plain ints that differ only in case, so typing the wrong case compiles without complaint
     * and silently yields the other value.
     */
    public static final int O = 0;
    public static final int O0 = 28;
    public static final int O1 = 5;
    public static final int O2 = 8;
    public static final int O3 = 0;
    public static final int O4 = 10;
    public static final int O6 = 17;
    public static final int P = 1;
    public static final int P0 = 29;
    public static final int P1 = 6;
    public static final int P2 = 9;
    public static final int P3 = 1;
    public static final int P4 = 11;
    public static final int P5 = 0;
    public static final int P6 = 18;
    public static final int Q = 2;
    public static final int Q0 = 30;
    public static final int Q1 = 7;
    public static final int Q2 = 10;
    public static final int Q3 = 2;
    public static final int Q4 = 12;
    public static final int Q5 = 1;
    public static final int Q6 = 19;
    public static final int R = 3;
    public static final int R0 = 31;
    public static final int R1 = 8;
    public static final int R2 = 11;
    public static final int R4 = 13;
    public static final int R5 = 2;
    public static final int R6 = 20;
    public static final int S = 4;
    public static final int S0 = 32;
    public static final int S1 = 9;
    public static final int S2 = 12;
    public static final int S4 = 14;
    public static final int S5 = 3;
    public static final int S6 = 21;
    public static final int T = 5;
    public static final int T0 = 33;
    public static final int T1 = 10;
    public static final int T2 = 13;
    public static final int T3 = 0;
    public static final int T4 = 15;
    public static final int T5 = 4;
    public static final int T6 = 22;
    public static final int U = 6;
    public static final int U0 = 34;
    public static final int U1 = 11;
    public static final int U2 = 14;
    public static final int U3 = 1;
    public static final int U4 = 16;
    public static final int U5 = 5;
    public static final int U6 = 23;
    public static final int V = 7;
    public static final int V0 = 35;
    public static final int V1 = 12;
    public static final int V2 = 15;
    public static final int V3 = 2;
    public static final int V4 = 17;
    public static final int V5 = 6;
    public static final int V6 = 24;
    public static final int W = 8;
    public static final int W0 = 36;
    /**
     * W1 is 15 although V1 is 12, so 13 and 14 go unused in this family, and X1 follows at 16.
     * Because of such gaps, the number of names in a family says nothing about its largest value.
     */
    public static final int W1 = 15;
    public static final int W2 = 16;
    public static final int W3 = 3;
    public static final int W4 = 18;
    public static final int W5 = 7;
    public static final int W6 = 25;
    public static final int X = 9;
    public static final int X0 = 37;
    public static final int X1 = 16;
    public static final int X2 = 19;
    public static final int X3 = 4;
    /**
     * X4 is 19, the same number as X2, and Y4 and Y2 are both 20. Fields with the same letter and
     * different digits are independent, and the code does not enforce any link between their equal
     * values.
     */
    public static final int X4 = 19;
    public static final int X6 = 26;
    public static final int Y = 10;
    public static final int Y0 = 39;
    public static final int Y2 = 20;
    public static final int Y4 = 20;
    public static final int Y6 = 27;
    public static final int Z = 11;
    public static final int Z0 = 40;
    public static final int Z1 = 0;
    public static final int Z4 = 21;
    public static final int Z6 = 28;
    public static final int a0 = 12;
    public static final int a1 = 41;
    public static final int a3 = 0;
    public static final int a5 = 22;
    public static final int a7 = 29;
    public static final int b0 = 13;
    public static final int b2 = 0;
    public static final int b3 = 1;
    public static final int b5 = 23;
    public static final int b7 = 30;
    public static final int c0 = 14;
    public static final int c1 = 0;
    public static final int c2 = 1;
    public static final int c3 = 2;
    public static final int c5 = 24;
    public static final int c7 = 31;
    public static final int d0 = 15;
    public static final int d1 = 1;
    public static final int d5 = 25;
    public static final int d7 = 32;
    public static final int e0 = 16;
    public static final int e1 = 2;
    public static final int e3 = 1;
    public static final int e5 = 26;
    public static final int e7 = 33;
    public static final int f0 = 17;
    public static final int f1 = 3;
    public static final int f3 = 2;
    public static final int f5 = 27;
    public static final int f7 = 34;
    public static final int g0 = 18;
    public static final int g1 = 4;
    public static final int g2 = 0;
    public static final int g3 = 3;
    /**
     * g5 is 30 while f5 is 27, so 28 and 29 are absent from this run, which then continues through
     * h5 = 31 to k5 = 34.
     */
    public static final int g5 = 30;
    public static final int g7 = 35;
    public static final int h0 = 19;
    public static final int h1 = 5;
    public static final int h2 = 1;
    public static final int h3 = 4;
    public static final int h5 = 31;
    public static final int h6 = 0;
    public static final int h7 = 36;
    public static final int i0 = 20;
    public static final int i1 = 6;
    public static final int i2 = 2;
    /**
     * i3 is 6 right after h3 = 4, skipping 5, and the run goes on to l3 = 9. A separate run starts
     * at n3 = 0 and reaches t3 = 6 and w3 = 9, so i3 equals t3 and l3 equals w3.
     */
    public static final int i3 = 6;
    public static final int i4 = 0;
    public static final int i5 = 32;
    public static final int i6 = 1;
    public static final int i7 = 37;
    public static final int j3 = 7;
    public static final int j4 = 1;
    public static final int j5 = 33;
    public static final int j6 = 2;
    public static final int j7 = 38;
    public static final int k3 = 8;
    public static final int k4 = 2;
    public static final int k5 = 34;
    public static final int k6 = 3;
    public static final int k7 = 39;
    public static final int l1 = 0;
    public static final int l3 = 9;
    public static final int l4 = 3;
    public static final int l6 = 4;
    public static final int l7 = 40;
    public static final int m0 = 0;
    public static final int m1 = 1;
    public static final int m4 = 4;
    public static final int m6 = 5;
    public static final int m7 = 41;
    public static final int n = 0;
    public static final int n0 = 1;
    public static final int n3 = 0;
    public static final int n6 = 6;
    public static final int n7 = 42;
    public static final int o = 1;
    public static final int o0 = 2;
    public static final int o1 = 0;
    public static final int o3 = 1;
    public static final int o4 = 0;
    public static final int o6 = 7;
    public static final int o7 = 43;
    public static final int p = 2;
    public static final int p0 = 3;
    public static final int p1 = 1;
    public static final int p3 = 2;
    public static final int p4 = 1;
    public static final int p6 = 8;
    public static final int p7 = 44;
    public static final int q0 = 4;
    public static final int q1 = 2;
    public static final int q3 = 3;
    public static final int q4 = 2;
    public static final int q6 = 9;
    public static final int q7 = 45;
    public static final int r0 = 5;
    public static final int r3 = 4;
    public static final int r4 = 3;
    public static final int r5 = 0;
    public static final int r6 = 10;
    public static final int r7 = 46;
    public static final int s0 = 6;
    public static final int s3 = 5;
    public static final int s4 = 4;
    /**
     * s6 is 12 after r6 = 10, and t6 is 14, leaving 11 and 13 unused in the lowercase run that
     * begins at h6 = 0. Further on, v6 and x6 both restart at 0.
     */
    public static final int s6 = 12;
    public static final int s7 = 47;
    public static final int t0 = 7;
    public static final int t3 = 6;
    public static final int t4 = 5;
    public static final int t6 = 14;
    public static final int t7 = 48;
    public static final int u0 = 8;
    public static final int u3 = 7;
    public static final int u4 = 6;
    public static final int u7 = 49;
    public static final int v0 = 9;
    public static final int v3 = 8;
    public static final int v4 = 7;
    public static final int v6 = 0;
    public static final int v7 = 50;
    public static final int w = 0;
    public static final int w0 = 10;
    public static final int w3 = 9;
    public static final int w4 = 8;
    public static final int w5 = 0;
    public static final int w7 = 51;
    public static final int x = 1;
    public static final int x0 = 11;
    public static final int x4 = 9;
    public static final int x6 = 0;
    public static final int x7 = 52;
    public static final int y = 2;
    public static final int y0 = 12;
    public static final int y4 = 10;
    public static final int y5 = 0;
    public static final int y6 = 1;
    public static final int y7 = 53;
    public static final int z = 3;
    public static final int z0 = 13;
    public static final int z3 = 0;
    public static final int z4 = 11;
    public static final int z6 = 2;
    public static final int z7 = 54;
    /**
     * The arrays are not compile-time constants. Each is created once, during class
     * initialization, and every reader receives the same object. final fixes only which array the
     * field refers to; the element values can still be assigned, and a write such as a[0] = x
     * would be seen by all readers. a holds 29 values in ascending order, from 2130968698 to
     * 2130969878.
     */
    public static final int[] a = new int[]{2130968698, 2130968705, 2130968706, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968951, 2130968977, 2130968981, 2130969014, 2130969128, 2130969135, 2130969141, 2130969142, 2130969146, 2130969167, 2130969190, 2130969317, 2130969449, 2130969523, 2130969555, 2130969556, 2130969718, 2130969722, 2130969865, 2130969878};
    /**
     * b holds the single value 16842931, which is also the first value of A1, D4 and w2. A
     * one-element array has only index 0, so b[1] throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] b = new int[]{16842931};
    public static final int[] c = new int[]{16843071};
    /**
     * d is an empty array object, not null, and its length is 0. A for-each loop over it runs zero
     * times, and any index, including d[0], throws ArrayIndexOutOfBoundsException, so code that
     * reads a first element has to check the length first.
     */
    public static final int[] d = new int[0];
    public static final int[] e = new int[]{2130968698, 2130968705, 2130968844, 2130969128, 2130969722, 2130969878};
    public static final int[] f = new int[]{2130969042, 2130969173};
    /**
     * The array values fall into two magnitude ranges, some near 16.8 million and others near 2.13
     * billion. In g the smaller one comes first: 16842994 is followed by 2130968760 onward. The
     * largest value, 2130969965 in d3, is still 16513682 below Integer.MAX_VALUE (2147483647), so
     * every value fits in an int without wrapping.
     */
    public static final int[] g = new int[]{16842994, 2130968760, 2130968761, 2130969302, 2130969303, 2130969438, 2130969666, 2130969670};
    /**
     * h holds exactly Z5's six values in the same order, but the two are separate array objects.
     * Arrays.equals(h, Z5) is true while h == Z5 is false, and writing to one leaves the other
     * unchanged.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * i ends with 16843161, which is the single value of a6 and the first value of j. These arrays
     * share that number, not storage, since each initializer creates its own array.
     */
    public static final int[] i = new int[]{16842960, 16843161};
    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130969014, 2130969043, 2130969292, 2130969293, 2130969708};
    public static final int[] l = new int[]{2130969702, 2130969703, 2130969705, 2130969706};
    public static final int[] m = new int[]{2130969288, 2130969289, 2130969290};
    public static final int[] q = new int[]{16843033, 2130969693, 2130969863, 2130969864};
    public static final int[] r = new int[]{16843074, 2130969859, 2130969860, 2130969861};
    public static final int[] s = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * t starts with 16842804, the same first value as s, l0, K7, N3 and P7. Its other 21 values
     * climb without repeats from 2130968692 to 2130969835, so t.length is 22.
     */
    public static final int[] t = new int[]{16842804, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968993, 2130968994, 2130968995, 2130968996, 2130968998, 2130968999, 2130969000, 2130969001, 2130969020, 2130969074, 2130969105, 2130969114, 2130969217, 2130969295, 2130969780, 2130969835};
    /**
     * u's values are mostly consecutive but have gaps; for example, 2130968590 is followed by
     * 2130968592. A position in u therefore cannot be computed as a value minus a base, and an
     * element must be read from the array at its index.
     */
    public static final int[] u = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968667, 2130968668, 2130968669, 2130968670, 2130968691, 2130968735, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968763, 2130968764, 2130968791, 2130968801, 2130968858, 2130968859, 2130968860, 2130968862, 2130968863, 2130968864, 2130968865, 2130968882, 2130968884, 2130968895, 2130968923, 2130968968, 2130968973, 2130968974, 2130968983, 2130968988, 2130969005, 2130969006, 2130969010, 2130969011, 2130969013, 2130969141, 2130969160, 2130969298, 2130969299, 2130969300, 2130969301, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969477, 2130969478, 2130969479, 2130969522, 2130969524, 2130969563, 2130969567, 2130969568, 2130969569, 2130969610, 2130969615, 2130969617, 2130969618, 2130969681, 2130969682, 2130969737, 2130969803, 2130969805, 2130969806, 2130969807, 2130969809, 2130969810, 2130969811, 2130969812, 2130969823, 2130969824, 2130969882, 2130969883, 2130969886, 2130969887, 2130969922, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947};
    public static final int[] v = new int[]{2130968699, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714, 2130969143, 2130969144, 2130969387, 2130969456, 2130969920, 2130969921};
    public static final int[] I = new int[]{16843065, 2130969133, 2130969168, 2130969399, 2130969658, 2130969660, 2130969895, 2130969898, 2130969900};
    public static final int[] J = new int[]{2130968707, 2130969014, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969136, 2130969448, 2130969470, 2130969472, 2130969473};
    public static final int[] K = new int[]{16843072, 2130969184};
    /**
     * N has 22 values, and positions 13 to 19 hold, in order, exactly o2's seven values. So o2[k]
     * equals N[k + 13]; for example, o2[0] = N[13] = 2130969344. N's last two values, 2130969631
     * and 2130969634, make up all of G3 and recur in other arrays such as l0, I1 and D4.
     */
    public static final int[] N = new int[]{16843039, 16843040, 16843840, 2130968707, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730, 2130969122, 2130969344, 2130969345, 2130969346, 2130969470, 2130969472, 2130969473, 2130969476, 2130969631, 2130969634};
    public static final int[] j0 = new int[]{2130968674};
    public static final int[] k0 = new int[]{16843071, 16843072, 2130968767, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773, 2130968914, 2130968915, 2130968917, 2130968918, 2130968920};
    public static final int[] l0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968794, 2130968795, 2130968799, 2130968800, 2130968802, 2130968803, 2130968804, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968817, 2130968818, 2130968819, 2130968821, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130969032, 2130969134, 2130969147, 2130969152, 2130969580, 2130969631, 2130969634, 2130969662, 2130969825, 2130969840};
    public static final int[] b1 = new int[]{2130968793, 2130968813, 2130968814, 2130968815, 2130969619, 2130969671, 2130969673};
    public static final int[] j1 = new int[]{2130969169, 2130969171, 2130969172};
    public static final int[] k1 = new int[]{2130968833, 2130968836};
    public static final int[] n1 = new int[]{2130968834, 2130969375, 2130969620};
    public static final int[] r1 = new int[]{2130968848, 2130968849, 2130968850, 2130968921, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969059, 2130969116, 2130969390, 2130969605, 2130969607, 2130969709, 2130969865, 2130969867, 2130969868, 2130969875, 2130969881};
    public static final int[] s1 = new int[]{2130969226, 2130969227};
    public static final int[] t1 = new int[]{16843173, 16843551, 16844359, 2130968675, 2130969213};
    public static final int[] u1 = new int[]{16843015, 2130968758, 2130968765, 2130968766};
    public static final int[] v1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968679, 2130968680, 2130968717, 2130968718, 2130968719, 2130968786, 2130968903, 2130968904, 2130968992, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969124, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969432, 2130969433, 2130969485, 2130969514, 2130969520, 2130969557, 2130969558, 2130969559, 2130969903, 2130969905, 2130969907, 2130969928};
    public static final int[] w1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968717, 2130968718, 2130968719, 2130968786, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968900, 2130968903, 2130968904, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969124, 2130969220, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969287, 2130969291};
    public static final int[] x1 = new int[]{2130968906, 2130969519};
    /**
     * y1 and v1 share most values, and both start with 16842948, but they diverge at index 13,
     * where y1 has 16843189 and v1 has 16843551. y1 adds 16843189, 16843190, 2130968899 and
     * 2130968967. It lacks v1's 2130969246, 2130969269, 2130969557, 2130969558, 2130969903 and
     * 2130969928, so one cannot stand in for the other.
     */
    public static final int[] y1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968679, 2130968680, 2130968717, 2130968718, 2130968719, 2130968786, 2130968899, 2130968903, 2130968904, 2130968967, 2130968992, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969124, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969432, 2130969433, 2130969485, 2130969514, 2130969520, 2130969559, 2130969905, 2130969907};
    public static final int[] z1 = new int[]{2130969212, 2130969707};
    public static final int[] A1 = new int[]{16842931, 2130969223, 2130969224, 2130969225, 2130969274, 2130969284, 2130969285};
    public static final int[] B1 = new int[]{2130968689, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952, 2130968953, 2130968954, 2130969396};
    public static final int[] C1 = new int[]{2130968685, 2130968686, 2130968716, 2130968857, 2130968997, 2130969121, 2130969680, 2130969847};
    public static final int[] D1 = new int[]{2130969014};
    public static final int[] E1 = new int[]{2130968847, 2130969014, 2130969053, 2130969134, 2130969662, 2130969667};
    /**
     * F1 holds two adjacent values, 2130968720 and 2130968721. Y1 holds only the first of them, so
     * Y1 is F1 cut to length 1, and Y1[1] does not exist.
     */
    public static final int[] F1 = new int[]{2130968720, 2130968721};
    public static final int[] I1 = new int[]{16842766, 2130968707, 2130968708, 2130968734, 2130969014, 2130969032, 2130969065, 2130969066, 2130969134, 2130969145, 2130969389, 2130969553, 2130969580, 2130969631, 2130969634, 2130969662, 2130969916};
    public static final int[] Y1 = new int[]{2130968720};
    public static final int[] a2 = new int[]{2130969201, 2130969296};
    public static final int[] d2 = new int[]{2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112};
    public static final int[] e2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969104, 2130969113, 2130969114, 2130969115, 2130969913};
    public static final int[] f2 = new int[]{16843017, 16843264, 2130969117};
    public static final int[] j2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] k2 = new int[]{16842755, 16842961};
    /**
     * l2's 12 values all lie in the lower range, from 16843165 to 16844051. Its index runs 0 to
     * 11, and 16844048 through 16844051 occupy the last four slots.
     */
    public static final int[] l2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] m2 = new int[]{16843173, 16844052};
    public static final int[] n2 = new int[]{2130968677, 2130968731, 2130968752, 2130968922, 2130968942, 2130969161, 2130969162, 2130969163, 2130969165, 2130969468, 2130969582, 2130969583, 2130969584, 2130969930};
    public static final int[] o2 = new int[]{2130969344, 2130969345, 2130969346, 2130969470, 2130969472, 2130969473, 2130969476};
    public static final int[] p2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968944, 2130969119, 2130969432, 2130969434, 2130969903, 2130969905, 2130969907};
    public static final int[] q2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968944, 2130969119, 2130969432, 2130969434, 2130969905, 2130969907, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936};
    public static final int[] r2 = new int[]{2130968944, 2130968992, 2130969119, 2130969210, 2130969434, 2130969485, 2130969487, 2130969488, 2130969489, 2130969490, 2130969674, 2130969905};
    /**
     * s2 matches q2 in its first 16 values. From there s2 runs 2130969931 through 2130969935,
     * while q2 runs 2130969932 through 2130969936. Both have 21 elements, so s2[16] is 2130969931
     * and q2[16] is 2130969932.
     */
    public static final int[] s2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968944, 2130969119, 2130969432, 2130969434, 2130969905, 2130969907, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935};
    public static final int[] t2 = new int[]{2130969119, 2130969434, 2130969435, 2130969436, 2130969458, 2130969460, 2130969461, 2130969910, 2130969911, 2130969912, 2130969924, 2130969925, 2130969926};
    public static final int[] u2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968717, 2130968718, 2130968719, 2130968786, 2130968903, 2130968904, 2130969124, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969291, 2130969388, 2130969392, 2130969398, 2130969402};
    public static final int[] v2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968981, 2130968986, 2130969393, 2130969661};
    public static final int[] w2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] x2 = new int[]{2130969166, 2130969170};
    public static final int[] y2 = new int[]{16843436, 16843437};
    public static final int[] z2 = new int[]{2130968700, 2130968701, 2130968702, 2130968703};
    public static final int[] A2 = new int[]{2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352};
    public static final int[] B2 = new int[]{16843296, 2130969668, 2130969669};
    public static final int[] F2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968707, 2130968708, 2130968930, 2130969014, 2130969146, 2130969148, 2130969149, 2130969150, 2130969153, 2130969154, 2130969580, 2130969631, 2130969634, 2130969710, 2130969711};
    public static final int[] Z2 = new int[]{2130968792, 2130969619, 2130969673};
    public static final int[] d3 = new int[]{16843277, 2130968955, 2130968956, 2130968957, 2130968958, 2130969455, 2130969564, 2130969963, 2130969964, 2130969965};
    public static final int[] m3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969182, 2130969194, 2130969195, 2130969202, 2130969203, 2130969207};
    public static final int[] x3 = new int[]{16843237, 2130968770, 2130968794, 2130968796, 2130968797, 2130968798, 2130968799, 2130969580, 2130969631, 2130969634, 2130969704, 2130969710, 2130969711};
    public static final int[] y3 = new int[]{2130968765, 2130968785, 2130969917};
    public static final int[] C3 = new int[]{2130968982, 2130968984, 2130968985, 2130968987, 2130969218};
    /**
     * D3 is y3 without y3's middle value 2130968785. d6 holds only 2130969917, the last value of
     * both.
     */
    public static final int[] D3 = new int[]{2130968765, 2130969917};
    public static final int[] G3 = new int[]{2130969631, 2130969634};
    public static final int[] J3 = new int[]{16843958, 16844159, 2130969295};
    public static final int[] N3 = new int[]{16842804, 16844159, 2130969295};
    public static final int[] R3 = new int[]{2130968835, 2130969211};
    public static final int[] S3 = new int[]{2130969318, 2130969320, 2130969448, 2130969719, 2130969866};
    public static final int[] Y3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] Z3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968676, 2130968907, 2130969153, 2130969154, 2130969457, 2130969659, 2130969889};
    public static final int[] a4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969552, 2130969712};
    public static final int[] b4 = new int[]{2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408};
    public static final int[] c4 = new int[]{2130968679, 2130968680, 2130968992, 2130969431, 2130969433, 2130969485, 2130969557, 2130969558, 2130969559, 2130969905};
    public static final int[] d4 = new int[]{2130969459, 2130969462};
    public static final int[] e4 = new int[]{2130968683, 2130968943, 2130969220, 2130969409, 2130969432, 2130969663};
    public static final int[] f4 = new int[]{2130968959, 2130969221};
    public static final int[] g4 = new int[]{2130969777, 2130969778, 2130969779};
    public static final int[] h4 = new int[]{16843093, 16843097, 16843173, 2130969343, 2130969631};
    public static final int[] n4 = new int[]{2130968707, 2130969014, 2130969180, 2130969181, 2130969186, 2130969187, 2130969191, 2130969192, 2130969193, 2130969205, 2130969206, 2130969207, 2130969216, 2130969394};
    public static final int[] C4 = new int[]{2130969127, 2130969189, 2130969395, 2130969470, 2130969476};
    public static final int[] D4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968737, 2130968984, 2130968985, 2130969003, 2130969014, 2130969127, 2130969181, 2130969183, 2130969185, 2130969186, 2130969187, 2130969188, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969204, 2130969207, 2130969208, 2130969394, 2130969631, 2130969634, 2130969713, 2130969714, 2130969715, 2130969716, 2130969890};
    public static final int[] l5 = new int[]{2130968832, 2130969776};
    public static final int[] m5 = new int[]{2130968690, 2130968989, 2130968990, 2130968991, 2130969294, 2130969384, 2130969391, 2130969437, 2130969453, 2130969464, 2130969581, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969891, 2130969892, 2130969893};
    public static final int[] n5 = new int[]{16843126, 16843465, 2130969467};
    public static final int[] o5 = new int[]{2130969701};
    public static final int[] p5 = new int[]{16842972, 16843551, 2130969262, 2130969432, 2130969928};
    public static final int[] q5 = new int[]{2130969375};
    public static final int[] s5 = new int[]{2130969400, 2130969919};
    public static final int[] t5 = new int[]{2130969469, 2130969475};
    public static final int[] u5 = new int[]{16842948, 16842987, 16842993, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969222, 2130969579, 2130969679, 2130969694};
    public static final int[] v5 = new int[]{2130969175};
    public static final int[] x5 = new int[]{2130968727};
    public static final int[] z5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968837, 2130968898, 2130968960, 2130969123, 2130969155, 2130969219, 2130969560, 2130969561, 2130969608, 2130969609, 2130969717, 2130969726, 2130969929};
    public static final int[] A5 = new int[]{2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935};
    public static final int[] L5 = new int[]{2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969631, 2130969634, 2130969710, 2130969711};
    public static final int[] M5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969125, 2130969126, 2130969214, 2130969215, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969856, 2130969857, 2130969858, 2130969862, 2130969895, 2130969896, 2130969897, 2130969899};
    public static final int[] N5 = new int[]{2130969676, 2130969677, 2130969678};
    public static final int[] O5 = new int[]{16843039, 2130968612, 2130968681, 2130968704, 2130968707, 2130968708, 2130969014, 2130969385};
    public static final int[] X5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969523};
    public static final int[] Y5 = new int[]{16842960, 2130968905};
    public static final int[] Z5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] a6 = new int[]{16843161};
    public static final int[] b6 = new int[]{2130968961};
    public static final int[] c6 = new int[]{16843044, 16843045, 16843074, 2130969665, 2130969687, 2130969733, 2130969734, 2130969738, 2130969853, 2130969854, 2130969855, 2130969894, 2130969901, 2130969902};
    public static final int[] d6 = new int[]{2130969917};
    public static final int[] e6 = new int[]{16842754, 16842994, 16843087};
    /**
     * f6's 26 values all lie in the higher range, running from 2130969741 to 2130969775 with gaps
     * such as 2130969754 followed by 2130969757.
     */
    public static final int[] f6 = new int[]{2130969741, 2130969743, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969770, 2130969772, 2130969774, 2130969775};
    public static final int[] g6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969105, 2130969114, 2130969780, 2130969835};
    public static final int[] u6 = new int[]{2130969830};
    public static final int[] w6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969044, 2130969129, 2130969130, 2130969131, 2130969132, 2130969137, 2130969138, 2130969139, 2130969140, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969516, 2130969517, 2130969518, 2130969536, 2130969537, 2130969538, 2130969631, 2130969634, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969723, 2130969724, 2130969725};
    public static final int[] K7 = new int[]{16842804, 2130969030, 2130969031};
    public static final int[] O7 = new int[]{16842927, 16843072, 2130968759, 2130968845, 2130968846, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969317, 2130969319, 2130969386, 2130969394, 2130969446, 2130969447, 2130969523, 2130969718, 2130969720, 2130969721, 2130969865, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969876, 2130969877};
    public static final int[] P7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968707};
    public static final int[] Q7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969903};
    public static final int[] R7 = new int[]{16842960, 2130968697, 2130968901, 2130968902, 2130969008, 2130969221, 2130969429, 2130969485, 2130969695, 2130969904, 2130969906};
    public static final int[] S7 = new int[]{2130968905, 2130969575, 2130969576, 2130969577, 2130969578};
    public static final int[] T7 = new int[]{16842752, 16842970, 2130969471, 2130969474, 2130969845};
    public static final int[] U7 = new int[]{16842964, 2130968707, 2130968708};
    /**
     * V7 holds just 16842948, which is the first value of v1, w1, y1, u2 and u5 and the second
     * value of v2. V7.length is 1.
     */
    public static final int[] V7 = new int[]{16842948};
    /**
     * W7 holds 16842960, 16842994 and 16842995. 16842960 also appears in i, j2, v1, y1, Y3, Z3, R7
     * and Y5. 16842994 is the first value of g and the second value of e6.
     */
    public static final int[] W7 = new int[]{16842960, 16842994, 16842995};
}
