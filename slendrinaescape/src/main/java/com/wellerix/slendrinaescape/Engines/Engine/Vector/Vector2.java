package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Core.Core;
import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.Mathf;

import java.io.Serializable;
import java.util.Locale;

import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;

public class Vector2 implements Serializable { 
    /**
     * Every call to zero() returns this one shared instance, so a caller that mutates it changes
     * what other holders of it see until the next zero() call resets it.
     */
    private static Vector2 zeroV = new Vector2();
    
     /**
     * Atributo de controle primário de código em JAVARuntime.
     * 
     * <p> Esse campo somente muda o valor
     * através da função {@link #toJAVARuntime()} ou {@link #setRuntime(JAVARuntime.Vector2)}.
     */
    JAVARuntime.Vector2 run;
    
    @Expose public float y;
    @Expose public float x;
    
    /**
     * None of the constructors set run, so a new vector always starts with no cached runtime
     * wrapper.
     */
    public Vector2() { x = 0; y = 0; }
    public Vector2(float val) { x = val; y = val; }
    public Vector2(float x, float y) { this.x = x; this.y = y; }
    
    /**
     * Only x and y are copied; the copy gets its own runtime wrapper on its first toJAVARuntime()
     * call.
     */
    public Vector2(Vector2 v) { 
        this.x = v.x; 
        this.y = v.y; 
    }
    
    public Vector2 multiply(Vector3 v) { return new Vector2(x * v.getX(), y * v.getY()); }
    /**
     * Both products are computed before out.set runs, so passing this as out gives the same result
     * as a fresh vector. The same holds for every other out overload.
     */
    public Vector2 multiply(Vector3 v, Vector2 out) { out.set(x * v.getX(), y * v.getY()); return out;  }
    public Vector2 multiply(Vector2 v) { return new Vector2(x * v.x, y * v.y); }
    public Vector2 multiply(float x, float y) { return new Vector2(this.x * x, this.y * y); }
    public Vector2 multiply(float v) { return new Vector2(x * v, y * v); }
    public Vector2 multiply(float v, Vector2 out) { out.set(x * v, y * v); return out; }

    /**
     * These divisions are in float even for the int overload, so a zero divisor gives Infinity or
     * NaN rather than an exception.
     */
    public Vector2 divide(Vector3 v) { return new Vector2(x / v.getX(), y / v.getY()); }
    public Vector2 divide(Vector2 v) { return new Vector2(x / v.x, y / v.y); }
    public Vector2 divide(float x, float y) { return new Vector2(this.x / x, this.y / y); }
    public Vector2 divide(float v) { return new Vector2(x / v, y / v); }
    public Vector2 divide(int v) { return new Vector2(x / v, y / v); }
    
    public Vector2 add(Vector3 vec) { return new Vector2(x + vec.getX(), y + vec.getY()); }
    public Vector2 add(Vector2 vec) { return new Vector2(x + vec.x, y + vec.y); }
    public Vector2 add(Vector2 v, Vector2 out) { out.set(x + v.x, y + v.y); return out; }
    public Vector2 add(float x, float y) { return new Vector2(this.x + x, this.y + y); }
    public Vector2 add(float x, float y, Vector2 out) { out.set(this.x + x, this.y + y); return out; }
    public Vector2 add(float v, Vector2 out) { out.set(x + v, y + v); return out; }
    public Vector2 add(float v) { return new Vector2(x + v, y + v); }
    public Vector2 add(int v) { return new Vector2(x + v, y + v); }
    
    public Vector2 remove(Vector3 vec) { return new Vector2(x - vec.getX(), y - vec.getY()); }
    public Vector2 remove(Vector2 vec) { return new Vector2(x - vec.x, y - vec.y); }
    public Vector2 remove(Vector2 v, Vector2 out) { out.set(x - v.x, y - v.y); return out; }
    public Vector2 remove(float x, float y) { return new Vector2(this.x - x, this.y - y); }
    public Vector2 remove(float x, float y, Vector2 out) { out.set(this.x - x, this.y - y); return out; }
    public Vector2 remove(float v, Vector2 out) { out.set(x - v, y - v); return out; }
    public Vector2 remove(float v) { return new Vector2(x - v, y - v); }
    public Vector2 remove(int v) { return new Vector2(x - v, y - v); }
    
    public float dot(Vector2 other) { return (this.x * other.x) + (this.y * other.y); }
    public float dot(float x, float y) { return (this.x * x) + (this.y * y); }
    /**
     * Same as v * (x + y); for example (2, 3) with 4 gives 20.
     */
    public float dot(float v) { return (this.x * v) + (this.y * v); }
    
    public Vector3 cross(Vector2 v) {
        Vector2f a = new Vector2f(x, y);
        Vector2f b = new Vector2f(v.x, v.y);
        Vector3f c = a.cross(b);
        return new Vector3(c);
    }
    
    public Vector3 cross(float x, float y) {
        Vector2f a = new Vector2f(this.x, this.y);
        Vector2f b = new Vector2f(x, y);
        Vector3f c = a.cross(b);
        return new Vector3(c);
    }
    
    public boolean equally(Vector2 v) { return VectorUtils.equals(this, v); }
    public boolean equally(Vector3 v) { return VectorUtils.equals(this, v); }
    public boolean equally(float x, float y) { return VectorUtils.equals(this, x, y); }
    public boolean equally(float v) { return VectorUtils.equals(this, v); }
    
    public Vector2 addLocal(Vector3 vec) { this.x += vec.getX(); this.y += vec.getY(); return this; }
    public Vector2 addLocal(Vector2 vec) { this.x += vec.x; this.y += vec.y; return this; }
    public Vector2 addLocal(Vector2 vec, float multiplier) { this.x += (vec.x * multiplier); this.y += (vec.y * multiplier); return this; }
    public Vector2 addLocal(float x, float y) { this.x += x; this.y += y; return this; }
    public Vector2 addLocal(float v) { this.x += v; this.y += v; return this; }
    
    /**
     * Função para multiplicar a posição X por X e posição Y por Y, 
     * OPERADOR * (MESMA COISA).
     * 
     * @param x Posição X do plano horizontal a ser multiplicado por.
     * @param y Posição Y do plano vertical a ser multiplicado por.
     * @return Retorna a instância atual.
     */
    public Vector2 mulLocal(float x, float y) {
         this.x *= x;
         this.y *= y;
         return this;
    }
    
    /**
     * Função para multiplicar a posição X por X e posição Y por Y, 
     * OPERADOR * (MESMA COISA).
     * 
     * @param vec2 Vetor a ser multiplicado por.
     * @return Retorna a instância atual.
     */
    public Vector2 mulLocal(Vector2 vec2) {
         this.x *= vec2.x;
         this.y *= vec2.y;
         return this;
    }
    
    /**
     * Função para multiplicar a posição X por X e posição Y por Y, 
     * OPERADOR * (MESMA COISA).
     * 
     * @param vec3 Vetor 3D, usando apenas as posições X e Y para multiplicar por.
     * @return Retorna a instância atual.
     */
    public Vector2 mulLocal(Vector3 vec3) {
         this.x *= vec3.getX();
         this.y *= vec3.getY();
         return this;
    }
    
    /**
     * Função para multiplicar a posição X por X e posição Y por X (MESMO VALOR), 
     * OPERADOR * (MESMA COISA).
     * 
     * @param x valor a ser multiplicado por.
     * @return Retorna a instância atual.
     */
    public Vector2 mulLocal(float x) {
         this.x *= x;
         this.y *= x;
         return this;
    }

    /**
     * Função para subtrair a posição X com X e posição Y com Y, 
     * OPERADOR - (MESMA COISA).
     * 
     * @param vec2 Vetor a ser subtraído por.
     * @return Retorna a instância atual.
     */
    public Vector2 subLocal(Vector2 vec2) {
         this.x -= vec2.x;
         this.y -= vec2.y;
         return this;
    }
    
    /**
     * Função para subtrair a posição X com X e posição Y com Y, 
     * OPERADOR - (MESMA COISA).
     * 
     * @param vec3 Vetor 3D, usando apenas as posições X e Y para subtraído por.
     * @return Retorna a instância atual.
     */
    public Vector2 subLocal(Vector3 vec3) {
         this.x -= vec3.getX();
         this.y -= vec3.getY();
         return this;
    }

    /**
     * Função para subtrair a posição X com X e posição Y com Y, 
     * OPERADOR - (MESMA COISA).
     * 
     * @param x Posição X do plano horizontal a ser subtraído por.
     * @param y Posição Y do plano vertical a ser subtraído por.
     * @return Retorna a instância atual.
     */
    public Vector2 subLocal(float x, float y) {
         this.x -= x;
         this.y -= y;
         return this;
    }
    
    /**
     * Função para subtrair a posição X com X e posição Y com X (MESMO VALOR), 
     * OPERADOR - (MESMA COISA).
     * 
     * @param x valor a ser subtraído por.
     * @return Retorna a instância atual.
     */
    public Vector2 subLocal(float x) {
         this.x -= x;
         this.y -= x;
         return this;
    }

    /**
     * Função para dividir a posição X por X e posição Y por X (MESMO VALOR), 
     * OPERADOR / (MESMA COISA).
     * 
     * @param x valor a ser dividido por.
     * @return Retorna a instância atual.
     */
    public Vector2 divLocal(float x) {
         this.x /= x;
         this.y /= x;
         return this;
    }

    /**
     * Função para dividir a posição X por X e posição Y por Y, 
     * OPERADOR / (MESMA COISA).
     * 
     * @param vec2 Vetor a ser dividido por.
     * @return Retorna a instância atual.
     */
    public Vector2 divLocal(Vector2 vec2) {
         this.x /= vec2.x;
         this.y /= vec2.y;
         return this;
    }
    
    /**
     * Função para dividir a posição X por X e posição Y por Y, 
     * OPERADOR / (MESMA COISA).
     * 
     * @param vec3 Vetor 3D, usando apenas as posições X e Y para dividir por.
     * @return Retorna a instância atual.
     */
    public Vector2 divLocal(Vector3 vec3) {
         this.x /= vec3.getX();
         this.y /= vec3.getY();
         return this;
    }

    /**
     * Função para dividir a posição X por X e posição Y por Y, 
     * OPERADOR / (MESMA COISA).
     * 
     * @param x Posição X do plano horizontal a ser dividido por.
     * @param y Posição Y do plano vertical a ser dividido por.
     * @return Retorna a instância atual.
     */
    public Vector2 divLocal(float x, float y) {
         this.x /= x;
         this.y /= y;
         return this;
    }
    
    /**
     * A zero-length vector yields (0, 0) instead of the NaN components that dividing by zero would
     * give. Example: (3, 4) has length 5 and becomes (0.6, 0.8).
     */
    public Vector2 normalize() {
         float length = length();
         if (length > 0)
             return new Vector2(x / length, y / length);
         else
             return new Vector2();
    }

    /**
     * Same rule as normalize(), but applied in place and returning this.
     */
    public Vector2 normalizeLocal() {
         float length = length();
         if (length > 0) {
             this.x /= length;
             this.y /= length;
         } else {
             this.x = 0;
             this.y = 0;
         }
         return this;
    }
    
    public float get(int idx) {
        switch (idx) {
            case 0: return this.getX();
            case 1: return this.getY();
            // Only indices 0 and 1 are valid; anything else throws.
            default: throw new IndexOutOfBoundsException();
        }
    }
    
    /**
     * Unlike get, an index other than 0 or 1 is ignored without any error.
     */
    public void setFromIndex(float value, int idx) {
        switch (idx) {
            case 0: this.setX(value); break;
            case 1: this.setY(value); break;
        }
    }
    
    /**
     * Função para interporlar esse vetor para o outro passando a velocidade
     * (esse método tota já verifica se o outro vetor não é null, evitando a com-
     * plicação na quebra do software).
     * 
     * @param to Vetor a interpolar no valor atual.
     * @param speed Velocidade (em float) a movimentar o vetor até chegar ao b.
     */
    public void lerp(Vector2 to, float speed) {
        // Returns without changing anything when to is null or speed is 0.
        if (to != null && speed != 0) {
            this.x = Mathf.lerp(this.x, to.x, speed);
            this.y = Mathf.lerp(this.y, to.y, speed);
        }
    }
    
    /**
     * Does no null check, so a null target throws NullPointerException. A speed of 0 still calls
     * Mathf.lerp.
     */
    public void lerpQuick(Vector2 to, float speed) {
        this.x = Mathf.lerp(this.x, to.x, speed);
        this.y = Mathf.lerp(this.y, to.y, speed);
    }
    
    /**
     * Função para interporlar esse vetor para a posição (x, y) passando a velocidade.
     * 
     * @param x Posição X a interpolar no valor atual.
     * @param y Posição Y a interpolar no valor atual.
     * @param speed Velocidade (em float) a movimentar o vetor até chegar ao destino.
     */
    public void lerp(float x, float y, float speed) {
        if (speed != 0) {
            this.x = Mathf.lerp(this.x, x, speed);
            this.y = Mathf.lerp(this.y, y, speed);
        }
    }
    
     public void lerpQuick(float x, float y, float speed) {
        this.x = Mathf.lerp(this.x, x, speed);
        this.y = Mathf.lerp(this.y, y, speed);
    }
     
    /**
     * Interpolates both components toward the same value.
     */
    public void lerpQuick(float value, float speed) {
        this.x = Mathf.lerp(this.x, value, speed);
        this.y = Mathf.lerp(this.y, value, speed);
    }
    
    /**
     * Esta função não retorna valor, ela altera a própria instância.
     * <br> Exemplo: new Vector2(5, 10).blend(new Vector2(2, 15), 1.4f);
     * 
     * @param to Vetor a ser movimentado até chegar ao b.
     * @param blend Velocidade em Float a movimentar até chegar ao b.
     */
    public void blend(Vector2 to, float blend) {
        // A null target leaves the vector unchanged; blendQuick below does no such check.
        if (to != null) {
            this.x = Mathf.blend(this.x, to.x, blend);
            this.y = Mathf.blend(this.y, to.y, blend);
        }
    }
    
    public void blendQuick(Vector2 to, float blend) {
        this.x = Mathf.blend(this.x, to.x, blend);
        this.y = Mathf.blend(this.y, to.y, blend);
    }
    
    public void blendQuick(float x, float y, float blend) {
        this.x = Mathf.blend(this.x, x, blend);
        this.y = Mathf.blend(this.y, y, blend);
    }
    
    public void blendQuick(float value, float blend) {
        this.x = Mathf.blend(this.x, value, blend);
        this.y = Mathf.blend(this.y, value, blend);
    }
    
    /**
     * Rotaciona este vetor em torno da origem (0, 0).
     * 
     * @param angleRad Ângulo da rotação, em radianos.
     */
    public void rotateLocal(float angleRad) {
        // Standard counter-clockwise rotation about the origin. Example: (1, 0) rotated by PI/2
        // gives about (0, 1), apart from float rounding.
        float cos = Mathf.cos(angleRad);
        float sin = Mathf.sin(angleRad);
        
        float x = this.x;
        float y = this.y;
        
        // Both new components are computed from the original x and y before set writes either one;
        // writing this.x first would corrupt ny.
        float nx = x * cos - y * sin;
        float ny = x * sin + y * cos;
        
        this.set(nx, ny);
    }
    
    /**
     * Moves the point into the pivot's frame, rotates it there, then moves it back. Example: pivot
     * (1, 1), point (2, 1) and PI/2 give about (1, 2).
     */
    public void rotateAroundPivotLocal(Vector2 pivot, float radians) {
        float localX = this.getX() - pivot.getX();
        float localY = this.getY() - pivot.getY();
        
        float rotatedX = JAVARuntime.Math.cos(radians) * localX - JAVARuntime.Math.sin(radians) * localY;
        float rotatedY = JAVARuntime.Math.sin(radians) * localX + JAVARuntime.Math.cos(radians) * localY;
        
        this.set(pivot.getX() + rotatedX, pivot.getY() + rotatedY);
    }
    
    /**
     * Retorna uma instância compartilhada (zeroV) com os valores (x, y) zerados,
     * evitando criar um novo vetor a cada chamada.
     * 
     * @return Retorna o vetor com o valor zerado.
     */
    public static Vector2 zero() {
        // Reset on every call in case an earlier caller changed the shared instance.
        zeroV.x = 0f;
        zeroV.y = 0f;
        return zeroV;
    }
    
    @Override
    public String toString() {
        // Uses the default float to string conversion, for example "(1.5,2.0)". The spacing
        // differs from toString(int).
        return "(" + x + "," + y + ")";
    }
    
    /**
     * decimals is the number of decimal places. Locale.US keeps '.' as the decimal separator whatever the
     * device locale is. Example: (1.5, 2) with 2 gives "(1.50, 2.00)".
     */
    public String toString(int decimals) {
        return "(" + String.format(Locale.US, "%." + decimals + "f", this.x) + ", " + String.format(Locale.US, "%." + decimals + "f", this.y) + ")";
    }
    
    /**
     * This static form has no surrounding parentheses, unlike toString(int).
     */
    public static String toString(float ax, float ay, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", ax) + ", " + String.format(Locale.US, "%." + decimals + "f", ay);
    }
    
    public String toJson() {
        return Core.classExporter.getBuilder().toJson(this);
    }
    
    /**
     * Returns null on malformed JSON after printing the stack trace, so callers must check the
     * result. Other exceptions are not caught.
     */
    public static Vector2 fromJson(String json) {
        try {
            return Core.classExporter.getBuilder().fromJson(json, Vector2.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Retorna a posição em X, neste caso, X.
     * 
     * @return Retorna a posição X.
     */
    public float getX() { return x; }
    
    /**
     * Configura a posição em X, neste caso, X.
     * 
     * @param x Posição X.
     */
    public void setX(float x) { this.x = x; }
    
    /**
     * Configura as duas posições X e Y, neste caso, ambas.
     * 
     * @param vec2 Posição para configurar ambas as posições X e Y.
     */
    public void set(Vector2 vec2) { this.x = vec2.x; this.y = vec2.y; }
    /**
     * Configura todas as posições X e Y, neste caso, A DE CIMA, ao mesmo tempo.
     * 
     * @param x Valor X.
     * @param y Valor Y.
     */
    public void set(float x, float y) { this.x = x; this.y = y; }
    
    public void set(float v) { this.x = v; this.y = v; }
    
     /** 
     * Configura todas as posições X e Y, neste caso, A DE CIMA, ao mesmo tempo.
     * 
     * @param v Vetor a definir ambos os valores.
     */
    public void set(javax.vecmath.Vector2f v) {
        this.x = v.x;
        this.y = v.y;
    }
    
    /**
     * Retorna a posição em Y, neste caso, Y.
     * 
     * @return Retorna a posição Y.
     */
    public float getY() {
        return y;
    }

    /**
     * Configura a posição em Y, neste caso, Y.
     * 
     * @param y Posição Y.
     */
    public void setY(float y) {
        this.y = y;
    }
    
    /**
     * Retorna um clone dessa instância.
     * @return clone dessa instância.
     */
    @Override
    public Vector2 clone() {
        // Builds a new instance instead of calling super.clone(), so no CloneNotSupportedException
        // can arise. The clone does not share run.
        return new Vector2(x, y);
    }
    
    public float length() {
        return Mathf.sqrt((x * x) + (y * y));
    }
    
    /**
     * Gives the same result as length().
     */
    public float lengthF() {
        return Mathf.sqrt(x*x + y*y);
    }
    
    /**
     * Returns the squared length with no square root taken; for example (3, 4) gives 25, not 5.
     */
    public float sqrtLength() {
        return ((x * x) + (y * y));
    }
    
    /**
     * Squared distance, with no square root taken. Example: (0, 0) to (3, 4) gives 25.
     */
    public float sqrtDistance(Vector2 a) { return JAVARuntime.Math.pow((x - a.x), 2.0F) + JAVARuntime.Math.pow((y - a.y), 2.0F); }
    public float distance(Vector2 a) { return JAVARuntime.Math.sqrt(JAVARuntime.Math.pow((x - a.x), 2.0F) + JAVARuntime.Math.pow((y - a.y), 2.0F)); }
    public float distance(float ax, float ay) { return JAVARuntime.Math.sqrt(JAVARuntime.Math.pow((x - ax), 2.0F) + JAVARuntime.Math.pow((y - ay), 2.0F)); }
    
    public static float length(float x, float y) { return Mathf.sqrt((x * x) + (y * y));  }
    public static float sqrtLength(float x, float y) {  return ((x * x) + (y * y));  }
    /**
     * The sum is narrowed to float before the square root, so the result has only float precision
     * even though it is returned as a double.
     */
    public static double length(double x, double y) { return JAVARuntime.Math.sqrt((float) ((x * x) + (y * y)));  }
    
    public static float dot(float x, float y, float ox, float oy) {
        return (x*ox + y*oy);
    }
    
    public static float distance(float x, float y, float ax, float ay) { return JAVARuntime.Math.sqrt(JAVARuntime.Math.pow((x - ax), 2.0F) + JAVARuntime.Math.pow((y - ay), 2.0F)); }
    public static float sqrtDistance(float x, float y, float ax, float ay) { return JAVARuntime.Math.pow((x - ax), 2.0F) + JAVARuntime.Math.pow((y - ay), 2.0F); }
    
    /**
     * Replaces the cached wrapper that toJAVARuntime() returns, including with null, which makes
     * the next toJAVARuntime() call build a new one.
     */
    public void setRuntime(JAVARuntime.Vector2 value) {
        this.run = value;
    }
    
    public JAVARuntime.Vector2 toJAVARuntime() {
        // Creates the wrapper once on first use and caches it in run, so later calls return that
        // same object.
        return this.run == null ? this.run = new JAVARuntime.Vector2(this) : this.run;
    }
}
