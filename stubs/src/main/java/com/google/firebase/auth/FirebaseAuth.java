// Stand-in for Firebase Authentication, used only as a type.
package com.google.firebase.auth;

public class FirebaseAuth {
}
