// Stand-in for Fast Android Networking's Priority, written for this project.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
