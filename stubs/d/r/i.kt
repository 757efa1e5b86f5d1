// Stand-in for coil's internal class d.r.i, whose nested a is a parameter type.
package d.r

class i {
    class a
}
