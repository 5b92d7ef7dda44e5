// Small working replacement for the lunmay image slider: a slide animation; the replacement does not animate.
package com.lunmay.libs.newer.a;

public class b_2 {
}
