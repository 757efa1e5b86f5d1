// Stand-in for coil's internal image loader g.r, built from its nested builder r.a.
package g

class r(val builder: a) {
    class a
}
